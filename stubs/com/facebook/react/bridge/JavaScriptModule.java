/*
 * Stand-in for React Native, whose JS engine and bridge run only on Android devices: an interface that
 * native code calls in JS.
 */
package com.facebook.react.bridge;

public interface JavaScriptModule {
}
