/*
 * Stand-in for React Native, whose JS engine and bridge run only on Android devices: a list that native
 * code hands to JS.
 */
package com.facebook.react.bridge;

public interface WritableArray {

    void pushMap(WritableMap value);
}
