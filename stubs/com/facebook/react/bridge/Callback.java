// Stand-in for React Native's Callback (React Native's Android host is not served here).
package com.facebook.react.bridge;

public interface Callback {
    void invoke(Object... args);
}
