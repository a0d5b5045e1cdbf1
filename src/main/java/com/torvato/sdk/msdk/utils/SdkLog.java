/*
 * Logging helper that prints to Logcat only when debug is enabled and always prints to standard
 * output through printConsole. Every Logcat line uses the shared tag, with the clazz argument in
 * brackets before the message.
 */
package com.torvato.sdk.msdk.utils;

import android.util.Log;

import com.torvato.sdk.framework.utils.LogUtil;

/************************************************************
 *
 * 功能描述: 打印工具类
 ************************************************************/
public class SdkLog {
    /**
     * Public and static; setting it directly skips the LogUtil sync done by setDebug.
     */
    public static boolean debugEnabled = false;
    public static String tag = "demo_m";

    public static void setDebug(boolean enabled) {
        debugEnabled = enabled;
        // Keeps the framework LogUtil in step with this flag.
        LogUtil.enabled = debugEnabled;
    }

    public static void printConsole(String msg) {
        // Printed whatever debugEnabled is.
        System.out.println("<--demo_m-->" + msg);
    }



    public static void info(String msg) {
        // Passes the tag as clazz, so the line reads "[demo_m]msg" under tag demo_m.
        info(tag, msg);
    }

    public static void info(String clazz, String msg) {
        if (!debugEnabled) return;
        // The tag is always the shared tag; clazz appears only inside the brackets.
        Log.i(tag, "[" + clazz + "]" + msg);
    }



    public static void debug(String msg) {
        debug(tag, msg);
    }

    public static void debug(String clazz, String msg) {
        if (!debugEnabled) return;
        Log.d(tag, "[" + clazz + "]" + msg);
    }


    public static void printConsole(String clazz, String msg) {
        // Ignores debugEnabled, like the other printConsole.
        System.out.println("[" + clazz + "]" + msg);
    }

    public static void warn(String msg) {
        warn(tag, msg);
    }

    public static void warn(String clazz, String msg) {
        if (!debugEnabled) return;
        Log.w(tag, "[" + clazz + "]" + msg);
    }


}
