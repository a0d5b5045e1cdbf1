/*
 * Passes requests to an optional module by class name and injects into each one the app id loaded
 * by loadAppId. loadAppId should run before dispatch, or the id sent is the initial empty string.
 */
package com.torvato.sdk.confuse.ads;

import android.app.Activity;
import android.text.TextUtils;

import com.torvato.open.interfaces.TorvatoCallback;
import com.torvato.open.utils.OUtils;
import com.torvato.sdk.confuse.debug.LogHelper;
import com.torvato.sdk.msdk.utils.WebDialogUtil;
import com.torvato.sdk.msdk.utils.SdkInitializer;

import org.json.JSONObject;

public class WxBridge {
    public static String appId = "";

    public static void loadAppId() {
        try {
            String wxAppId = SdkInitializer.properties.getProperty("wxAppId");
            // An empty or missing property leaves appId at its previous value rather than clearing
            // it.
            if (!(TextUtils.isEmpty(wxAppId))) {
                appId = WebDialogUtil.resolveValue(wxAppId, "vendor.example");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    public static void dispatch(Activity activity, JSONObject config, TorvatoCallback callback) {
        try {
            // This writes into the caller's JSONObject and replaces any appId it already held.
            config.putOpt("appId", appId);
            Class.forName("com.torvato.sdk.wx.WxUtils").getMethod(config.optString("method"), Activity.class, JSONObject.class, TorvatoCallback.class).invoke(null, activity, config, callback);
        } catch (Exception ex) {
            OUtils.callback(callback, 2, ex.getMessage());
            if (LogHelper.debugEnabled) {
                ex.printStackTrace();
            }
        }
    }
}
