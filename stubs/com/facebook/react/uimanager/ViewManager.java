/*
 * Stand-in for React Native, whose JS engine and bridge run only on Android devices: the base of a native
 * view that JS may use.
 */
package com.facebook.react.uimanager;

public abstract class ViewManager {
}
