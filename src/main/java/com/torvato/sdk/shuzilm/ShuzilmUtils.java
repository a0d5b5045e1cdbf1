/*
 * Wraps the Shuzilm device library. init starts the library once per process with an API key, and
 * getQueryID asks for a device id, delivering it through QueryIdListener. Query parameters come
 * from a JSONObject; waitOpt defaults to 1 when absent.
 */
package com.torvato.sdk.shuzilm;

import android.content.Context;

import cn.shuzilm.core.Main;

import com.torvato.open.interfaces.TorvatoCallback;
import com.torvato.open.utils.OUtils;

import org.json.JSONObject;

public class ShuzilmUtils {
    private static boolean initialized = false;

    public static void getQueryID(Context context, JSONObject jsonObject, TorvatoCallback callback) {
        Main.getQueryID(context, jsonObject.optString("channel"), jsonObject.optString("message"), jsonObject.optInt("waitOpt", 1), new QueryIdListener(callback));
    }

    public static synchronized void init(Context context, String apiKey) {
        if (initialized) {
            return;
        }
        // Set before the library call and cleared if it throws, so a failed init can be retried
        // while a successful one is never repeated.
        initialized = true;
        // The library receives the application context, not the caller's context.
        context = context.getApplicationContext();
        try {
            Main.init(context, apiKey);
            OUtils.log("ShuzilmUtils-init done");
        } catch (Exception e) {
            e.printStackTrace();
            initialized = false;
        }
    }

}
