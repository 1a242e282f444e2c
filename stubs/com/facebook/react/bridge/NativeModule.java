/*
 * Stand-in for React Native, whose JS engine and bridge run only on Android devices: a module that JS
 * reaches by its name.
 */
package com.facebook.react.bridge;

public interface NativeModule {

    String getName();
}
