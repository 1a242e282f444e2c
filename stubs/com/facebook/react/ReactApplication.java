/*
 * Stand-in for React Native, whose JS engine and bridge run only on Android devices: the application that
 * holds the host.
 */
package com.facebook.react;

public interface ReactApplication {

    ReactNativeHost getReactNativeHost();
}
