// Stand-in for the Torvato WeChat module (WeChat sign-in and mini programs are services that are not rebuilt).
// WxBridge reaches it by reflection. login answers as the WeChat app does after the user's choice: errCode 0 with
// an authorisation code (respType 1 = SendAuth), or the errCode that a test sets (-2 cancelled, -4 denied).
package com.torvato.sdk.wx;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.torvato.open.interfaces.TorvatoCallback;
import com.torvato.open.utils.OUtils;

import org.json.JSONObject;

import java.util.UUID;

public class WxUtils {

    /** 下一次授权的结果码：0 同意，-2 取消，-4 拒绝 */
    public static int errCode = 0;
    /** 最近一次打开的小程序 */
    public static JSONObject lastMiniProgram;

    public static void login(Activity activity, final JSONObject config, final TorvatoCallback callback) {
        final int code = errCode;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject result = new JSONObject();
                    result.put("errCode", code);
                    result.put("respType", 1);
                    if (code == 0) {
                        result.put("wxCode", UUID.randomUUID().toString().replace("-", ""));
                    }
                    callback.callback(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void wxMiniProgram(Activity activity, JSONObject config, TorvatoCallback callback) {
        lastMiniProgram = config;
        OUtils.callback(callback, 1, "userName", config.optString("userName"));
    }
}
