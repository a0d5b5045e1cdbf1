/*
 * Thin wrappers that open a private preferences file named by spName on each call; writes use
 * apply, so they update memory at once and reach disk asynchronously.
 */
package com.torvato.sdk.framework.utils;

import android.content.Context;

// 按文件名存取SharedPreferences
public class SharedPrefsUtil {

    public static void putString(Context context, String spName, String key, String value) {
        context.getSharedPreferences(spName, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String spName, String key, String defValue) {
        return context.getSharedPreferences(spName, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void putInt(Context context, String spName, String key, int value) {
        context.getSharedPreferences(spName, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String spName, String key, int defValue) {
        // Returns defValue when the key is absent; a key stored with another type makes getInt
        // throw ClassCastException.
        return context.getSharedPreferences(spName, Context.MODE_PRIVATE).getInt(key, defValue);
    }
}
