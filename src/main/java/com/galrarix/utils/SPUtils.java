package com.galrarix.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 读取
 */
public class SPUtils {

    public static final String FILE_NAME = "share_data";

    /**
     * Reads key with the type of defaultObject, which is returned when the key is absent; null for
     * a type other than String, Integer, Boolean, Float and Long.
     */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        return null;
    }
}
