/*
 * Forwards crash-reporting setup and the user's identity to an optional module class loaded by
 * name, so the host runs whether or not that module is packaged. init and setUserId each build a
 * JSONObject whose "method" entry names the static method to call. Both then go through dispatch,
 * which checks isAvailable and invokes that method reflectively. init reads its settings from
 * SdkInitializer.properties, so those properties must be loaded before it is called.
 */
package com.torvato.sdk.confuse.ads;

import android.content.Context;
import android.text.TextUtils;

import com.torvato.open.interfaces.TorvatoCallback;
import com.torvato.open.utils.Constants;
import com.torvato.open.utils.OUtils;
import com.torvato.sdk.confuse.game.GameInfo;
import com.torvato.sdk.confuse.debug.LogHelper;
import com.torvato.sdk.msdk.utils.WebDialogUtil;
import com.torvato.sdk.msdk.utils.SdkInitializer;
import com.torvato.sdk.msdk.utils.SessionData;

import org.json.JSONObject;

public class BuglyBridge {
    /**
     * Only probes for the class: Class.forName throws when the class is absent, and that is
     * swallowed and reported as false.
     */
    public static boolean isAvailable() {
        try {
            Class.forName("com.torvato.sdk.bugly.BuglyUtils");
            return true;
        } catch (Exception e) {
        }
        return false;
    }


    /**
     * 设置用户ID
     */
    public static void setUserId(Context context) {
        try {
            JSONObject jsonData = new JSONObject();
            jsonData.put("userId", GameInfo.getUserName(context));
            jsonData.put("method", "setUserId");
            // No callback is supplied, so the caller gets no result from this call.
            dispatch(context, jsonData, null);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void init(Context context) {
        try {
            String buglyAppId = SdkInitializer.properties.getProperty("buglyAppId");
            // resolveValue runs only for a non-empty id; a missing or empty property is used as
            // read.
            if (!(TextUtils.isEmpty(buglyAppId))) {
                buglyAppId = WebDialogUtil.resolveValue(buglyAppId, "vendor.example");
            }
            // Only the exact string "1" enables debug, and a missing property falls back to "0",
            // so the default is false.
            boolean buglyDebug = "1".equals(SdkInitializer.properties.getProperty("buglyDebug", "0"));
            JSONObject jsonData = new JSONObject();
            jsonData.put("buglyAppId", buglyAppId);
            jsonData.put("buglyDebug", buglyDebug);
            jsonData.put("method", "init");
            // This try is nested so that if building userData fails, the error is printed and the
            // init call still goes out, just without a userData entry.
            try {
                JSONObject userData = new JSONObject();
                userData.put("gid", SdkInitializer.properties.getProperty("gid"));
                userData.put("pid", SdkInitializer.properties.getProperty("pid"));
                userData.put("p_mid", SdkInitializer.properties.getProperty("p_mid"));
                userData.put("mid", SdkInitializer.properties.getProperty("mid"));
                userData.put("sdkversion", SdkInitializer.properties.getProperty("sdkversion"));
                userData.put("runId", SessionData.sessionId);
                // uname is added only when the user name is non-empty, so the key is absent until
                // a user is known.
                if (!(TextUtils.isEmpty(GameInfo.getUserName(context)))) {
                    userData.put("uname", GameInfo.getUserName(context));
                }
                jsonData.put("userData", userData);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            dispatch(context, jsonData, null);
        } catch (Exception ex) {
            if (LogHelper.debugEnabled) {
                ex.printStackTrace();
            }
        }
    }

    public static void dispatch(Context context, JSONObject config, TorvatoCallback callback) {
        try {
            OUtils.log("BuglyModule-config = " + config);
            if (!(isAvailable())) {
                OUtils.log("BuglyModule-sdk not found");
                OUtils.callback(callback, 2, "BuglyModule-sdk not found");
                return;
            }
            // The method name comes from the JSON. If "method" is missing, optString returns an
            // empty string, getMethod throws, and the catch below reports code 2.
            Class.forName("com.torvato.sdk.bugly.BuglyUtils").getMethod(config.optString("method"), Context.class, JSONObject.class, TorvatoCallback.class).invoke(null, context, config, callback);
        } catch (Exception ex) {
            if (Constants.isDebug) {
                OUtils.log("BuglyModule-错误 config = " + config.toString());
                ex.printStackTrace();
            }
            OUtils.callback(callback, 2, "加载错误");
        }
    }
}
