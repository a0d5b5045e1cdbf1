/*
 * Thin wrapper over android.util.Log. The info, warn and error methods write only while the static
 * enabled flag is true, which is off by default, and the untagged forms use the shared TAG.
 */
package com.torvato.sdk.framework.utils;

import android.util.Log;

public class LogUtil {

    /**
     * Public and mutable, so any caller can switch logging on at runtime.
     */
    public static boolean enabled = false;
    public static String TAG = "torvato";

    public static void logError(String msg) {
        logErrorTag(TAG, msg);
    }

    public static void logInfo(String msg) {
        logInfoTag(TAG, msg);
    }


    public static void logWarn(String msg) {
        logWarnTag(TAG, msg);
    }

    public static void logWarnTag(String tag, String msg) {
        if (enabled) {
            Log.w(tag, msg);
        }
    }

    public static void logErrorTag(String tag, String msg) {
        if (enabled) {
            Log.e(tag, msg);
        }
    }

    public static void logInfoTag(String tag, String msg) {
        if (enabled) {
            Log.i(tag, msg);
        }
    }

    // 不受enabled开关控制，始终输出
    public static void printOut(String tag, String msg) {
        System.out.println("[" + tag + "]-->" + msg);
    }

}
