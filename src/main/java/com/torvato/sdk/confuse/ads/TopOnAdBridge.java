/*
 * Forwards ad requests to an optional ad module found by class name; dispatch calls the module's
 * init and then the method named in the config, both with the same activity, config and callback.
 */
package com.torvato.sdk.confuse.ads;

import android.app.Activity;

import com.torvato.open.interfaces.AdCallback;
import com.torvato.open.utils.OUtils;
import com.torvato.sdk.confuse.debug.LogHelper;

import org.json.JSONObject;

public class TopOnAdBridge {
    public static boolean isAvailable() {
        try {
            Class.forName("com.torvato.ad.topon.TopOnAdUtils");
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    public static void dispatch(Activity activity, JSONObject config, AdCallback callback) {
        try {
            Class<?> cls = Class.forName("com.torvato.ad.topon.TopOnAdUtils");
                    // init is invoked on each dispatch; an exception from it skips the requested
                    // method and goes straight to the catch.
                    cls.getMethod("init", Activity.class, JSONObject.class, AdCallback.class)
                            .invoke(null, activity, config, callback);
                    cls.getMethod(config.optString("method"), Activity.class, JSONObject.class,
                            AdCallback.class).invoke(null, activity, config, callback);
        } catch (Exception ex) {
            if (LogHelper.debugEnabled) {
                LogHelper.info("广告加载错误 config = " + config.toString());
                ex.printStackTrace();
            }
            // Code 2 marks failure here, as in the other bridges.
            OUtils.callback(callback, 2, "广告加载错误");
        }
    }

}
