/*
 * String and boolean read and write helpers over one private SharedPreferences file for the SDK,
 * which AccountStore also uses. Reads return the given default when the key is absent.
 */
package com.torvato.sdk.confuse.store;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK本地存储（SharedPreferences）
 */
public class PrefsStore {
    /** 存储文件名 */
    public static final String PREFS_NAME = "torvato_sdk";

    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getStringData(Context context, String key, String defValue) {
        return getPrefs(context).getString(key, defValue);
    }

    public static void setStringData(Context context, String key, String value) {
        // apply saves in the background, but the next get in this process sees the new value at
        // once.
        getPrefs(context).edit().putString(key, value).apply();
    }

    public static boolean getBooleanData(Context context, String key, boolean defValue) {
        return getPrefs(context).getBoolean(key, defValue);
    }

    public static void setBooleanData(Context context, String key, boolean value) {
        getPrefs(context).edit().putBoolean(key, value).apply();
    }
}
