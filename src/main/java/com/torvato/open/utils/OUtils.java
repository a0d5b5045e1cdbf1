/*
 * Shared helpers for debug logging, for sending JSON results to a TorvatoCallback, and for
 * resource and screen-size lookups. All four callback overloads funnel into send, which builds a
 * JSON object holding the code plus at most one extra key.
 */
package com.torvato.open.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.util.Log;

import com.torvato.open.interfaces.TorvatoCallback;
import com.torvato.sdk.framework.utils.CommonUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class OUtils {
    public static final String TAG = "torvato_open";

    public static void log(String msg) {
        if (Constants.isDebug) {
            Log.d(TAG, msg);
        }
    }

    // 回调结果：{code}
    public static void callback(TorvatoCallback callback, int code) {
        send(callback, code, null, null);
    }

    // 回调结果：{code, msg}
    public static void callback(TorvatoCallback callback, int code, String msg) {
        send(callback, code, TorvatoCallback.ARGS_MSG, msg);
    }

    // 回调结果：{code, key: value}
    public static void callback(TorvatoCallback callback, int code, String key, String value) {
        send(callback, code, key, value);
    }

    // 回调结果：{code, key: [...]}
    public static void callback(TorvatoCallback callback, int code, String key, JSONArray value) {
        send(callback, code, key, value);
    }

    /**
     * A null callback is ignored, so callers need not check it before reporting.
     */
    private static void send(TorvatoCallback callback, int code, String key, Object value) {
        if (callback == null) {
            return;
        }
        JSONObject result = new JSONObject();
        try {
            result.put(TorvatoCallback.ARGS_CODE, code);
            // With a null key only the code is written. With a key but a null value the key is
            // left out, because JSONObject.put with null removes the name.
            if (key != null) {
                result.put(key, value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        log("callback " + result);
        callback.callback(result);
    }

    public static int getResourcesID(Context context, String name, String type) {
        // CommonUtil takes the context as its last argument, unlike this wrapper.
        return CommonUtil.getResourcesID(name, type, context);
    }

    public static Point getScreenSize(Activity activity) {
        Point point = new Point();
        // Fills the point with the default display's size in pixels, read through the activity's
        // window manager.
        activity.getWindowManager().getDefaultDisplay().getSize(point);
        return point;
    }
}
