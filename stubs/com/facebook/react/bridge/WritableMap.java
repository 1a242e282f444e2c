/*
 * Stand-in for React Native, whose JS engine and bridge run only on Android devices: a map that native
 * code hands to JS.
 */
package com.facebook.react.bridge;

import java.util.HashMap;

public interface WritableMap {

    void putString(String key, String value);

    void putInt(String key, int value);

    void putDouble(String key, double value);

    void putBoolean(String key, boolean value);

    void putMap(String key, WritableMap value);

    HashMap<String, Object> toHashMap();
}
