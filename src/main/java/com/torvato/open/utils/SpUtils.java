/*
 * Typed read and write helpers over private SharedPreferences files, with "torvato_sp" as the
 * default file. The stored type follows the value on write and the default on read, so a key must
 * be read with a default of the type it was written with.
 */
package com.torvato.open.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class SpUtils {
    public static final String SP_NAME = "torvato_sp";

    public static SharedPreferences getSp(Context context, String spName) {
        return context.getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object value) {
        put(context, SP_NAME, key, value);
    }

    public static void put(Context context, String spName, String key, Object value) {
        SharedPreferences.Editor editor = getSp(context, spName).edit();
        // Integer, Boolean, Long and Float keep their type. Anything else, Double included, is
        // stored as its toString text, and null is passed to putString as null.
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply writes to disk in the background, so the call returns before the write ends, but
        // later reads in this process already see the new value.
        editor.apply();
    }

    public static <T> T get(Context context, String key, T defValue) {
        return get(context, SP_NAME, key, defValue);
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(Context context, String spName, String key, T defValue) {
        SharedPreferences sp = getSp(context, spName);
        Object value;
        // The type of the default picks the getter: get(ctx, "n", 0) reads an int, while a null or
        // String default reads a string.
        if (defValue instanceof Integer) {
            value = sp.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Boolean) {
            value = sp.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Long) {
            value = sp.getLong(key, (Long) defValue);
        } else if (defValue instanceof Float) {
            value = sp.getFloat(key, (Float) defValue);
        } else {
            value = sp.getString(key, (String) defValue);
        }
        return (T) value;
    }

    public static Map<String, ?> getAll(Context context, String spName) {
        return getSp(context, spName).getAll();
    }

    public static void remove(Context context, String spName, String key) {
        getSp(context, spName).edit().remove(key).apply();
    }
}
