/*
 * Stand-in for React Native, whose JS engine and bridge run only on Android devices: makes the maps and
 * lists that native code hands to JS, backed by a HashMap or an ArrayList.
 */
package com.facebook.react.bridge;

import java.util.ArrayList;
import java.util.HashMap;

public class Arguments {

    public static WritableMap createMap() {
        return new JavaOnlyMap();
    }

    public static WritableArray createArray() {
        return new JavaOnlyArray();
    }

    private static class JavaOnlyArray extends ArrayList<Object> implements WritableArray {

        public void pushMap(WritableMap value) { add(value); }
    }

    private static class JavaOnlyMap extends HashMap<String, Object> implements WritableMap {

        public void putString(String key, String value) { put(key, value); }

        public void putInt(String key, int value) { put(key, value); }

        public void putDouble(String key, double value) { put(key, value); }

        public void putBoolean(String key, boolean value) { put(key, value); }

        public void putMap(String key, WritableMap value) { put(key, value); }

        public HashMap<String, Object> toHashMap() { return this; }
    }
}
