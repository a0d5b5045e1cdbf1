/*
 * Wraps three static calls on an optional device-identifier manager class, each looked up by name,
 * so callers need no compile-time dependency on it.
 */
package com.torvato.sdk.confuse.ads;

import android.content.Context;

import com.torvato.sdk.confuse.debug.LogHelper;

public class OaidBridge {


    public static String getOaid(Context context) {
        try {
            // The result is cast to String. A missing class or method, or an exception inside the
            // call, falls through to return an empty string.
            return (String) Class.forName("com.torvato.lib.oaid.msa.MSAManager").getMethod("getOaid", Context.class).invoke(null, context);
        } catch (Exception e) {
            if (LogHelper.debugEnabled) {
                e.printStackTrace();
            }
        }
        return "";
    }

    public static void initEntry(Context context) {
        try {
            // Failures here and in setDebug are silent unless debug logging is on; nothing is
            // returned or reported.
            Class.forName("com.torvato.lib.oaid.msa.MSAManager").getMethod("initEntry", Context.class).invoke(null, context);
        } catch (Exception e) {
            if (LogHelper.debugEnabled) {
                e.printStackTrace();
            }
        }
    }

    public static void setDebug(boolean debug) {
        try {
            Class.forName("com.torvato.lib.oaid.msa.MSAManager").getMethod("setDebug", boolean.class).invoke(null, debug);
        } catch (Exception e) {
            if (LogHelper.debugEnabled) {
                e.printStackTrace();
            }
        }
    }


}
