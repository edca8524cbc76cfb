// Stand-in for React Native's JavaScriptModule (React Native's Android host is not served here).
package com.facebook.react.bridge;

public interface JavaScriptModule {
}
