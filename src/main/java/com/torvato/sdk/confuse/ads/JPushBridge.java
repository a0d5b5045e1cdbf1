/*
 * Starts push support by reflectively calling a static init on an optional module, passing the
 * context, config and callback through unchanged.
 */
package com.torvato.sdk.confuse.ads;

import android.content.Context;

import com.torvato.open.interfaces.TorvatoCallback;
import com.torvato.open.utils.OUtils;
import com.torvato.sdk.confuse.debug.LogHelper;

import org.json.JSONObject;

public class JPushBridge {
    public static void init(Context context, JSONObject config, TorvatoCallback callback) {
        try {
            // Any failure, including the module not being packaged, is reported to the callback
            // with code 2.
            Class.forName("com.torvato.sdk.jpush.JPushUtils").getMethod("init", Context.class, JSONObject.class, TorvatoCallback.class).invoke(null, context, config, callback);
        } catch (Exception e) {
            if (LogHelper.debugEnabled) {
                e.printStackTrace();
            }
            OUtils.callback(callback, 2, "推送初始化失败");
        }
    }
}
