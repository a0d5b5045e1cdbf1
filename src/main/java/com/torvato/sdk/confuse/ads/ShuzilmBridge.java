/*
 * Initializes an optional module with an API key read from SdkInitializer.properties and forwards
 * later requests to it by reflection; init must run after those properties are loaded.
 */
package com.torvato.sdk.confuse.ads;

import android.content.Context;
import android.text.TextUtils;

import com.torvato.open.interfaces.TorvatoCallback;
import com.torvato.open.utils.OUtils;
import com.torvato.sdk.confuse.debug.LogHelper;
import com.torvato.sdk.msdk.utils.WebDialogUtil;
import com.torvato.sdk.msdk.utils.SdkInitializer;

import org.json.JSONObject;

public class ShuzilmBridge {
    /**
     * Holds the key last read by init. It stays "" until init runs and becomes null if the
     * property is missing, since isEmpty(null) skips resolveValue.
     */
    public static String apiKey = "";

    public static void init(Context context) {
        try {
            //数字联盟
            apiKey = SdkInitializer.properties.getProperty("shuzilmApiKey");
            if (!(TextUtils.isEmpty(apiKey))) {
                apiKey = WebDialogUtil.resolveValue(apiKey, "vendor.example");
            }
            // The key is passed as a plain String, not inside JSON; if this call fails, the
            // resolved key still stays in apiKey.
            Class.forName("com.torvato.sdk.shuzilm.ShuzilmUtils").getMethod("init", Context.class, String.class).invoke(null, context, apiKey);
        } catch (Exception ex) {
            if (LogHelper.debugEnabled) {
                // This message is logged for any failure, not only a bad key.
                LogHelper.info("error apiKey");
                ex.printStackTrace();
            }
        }

    }

    public static void dispatch(Context context, JSONObject config, TorvatoCallback callback) {
        try {
            Class.forName("com.torvato.sdk.shuzilm.ShuzilmUtils").getMethod(config.optString("method"), Context.class, JSONObject.class, TorvatoCallback.class).invoke(null, context, config, callback);
        } catch (Exception ex) {
            if (LogHelper.debugEnabled) {
                LogHelper.info("加载错误 config = " + config.toString());
                ex.printStackTrace();
            }
            OUtils.callback(callback, 2, "加载错误");
        }
    }
}
