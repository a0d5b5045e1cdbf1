package com.torvato.sdk.confuse.debug;

import android.util.Log;

import com.torvato.sdk.framework.utils.LogUtil;

/**
 * sdk日志
 */

public class LogHelper {

    /**
     * 调试日志开关
     */
    public static boolean debugEnabled = false;

    /**
     * 调试日志开关
     * @param enable true:开启日志
     *               false:关闭日志
     */
    public static void setDebug(boolean enable){
        // Also switches LogUtil, so both SDK loggers follow one flag.
        debugEnabled = enable;
        LogUtil.enabled = enable;
    }

    /**
     * Log.w 日志
     * @param content 日志内容
     */
    public static void warn(String content) {
        if (debugEnabled) {
            Log.w(TAG, content);
        }
    }

    /**
     *  Log.i 日志
     * @param content 日志内容
     */
    public static void info(String content) {
        if (debugEnabled) {
            Log.i(TAG, content);
        }
    }

    /**
     * Read on every call, so a new tag applies to later log lines.
     */
    public static String TAG = "torvato_s";
}
