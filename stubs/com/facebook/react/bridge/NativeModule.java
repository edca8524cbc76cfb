// Stand-in for React Native's NativeModule (React Native's Android host is not served here).
package com.facebook.react.bridge;

public interface NativeModule {
    String getName();
}
