/*
 * Forwards analytics events to an optional module loaded by class name. init and every notify
 * method turn their arguments into key/value pairs for sendEvent, which builds a JSONObject with a
 * "method" entry and hands it to dispatch. dispatch checks isAvailable and reflectively calls the
 * static method of that name. init reads its settings from SdkInitializer.properties into the
 * static fields, so those properties must be loaded first.
 */
package com.torvato.sdk.confuse.ads;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.torvato.open.interfaces.TorvatoCallback;
import com.torvato.open.utils.Constants;
import com.torvato.open.utils.OUtils;
import com.torvato.sdk.confuse.game.GameInfo;
import com.torvato.sdk.msdk.utils.WebDialogUtil;
import com.torvato.sdk.msdk.utils.SdkInitializer;

import org.json.JSONObject;

public class UmengBridge {
    /**
     * appKey and channel are null after init when their properties are missing, since
     * isEmpty(null) skips resolveValue.
     */
    public static String appKey = "";
    public static String channel = "";
    public static boolean logEnabled = false;

    public static boolean isAvailable() {
        try {
            Class.forName("com.torvato.sdk.umeng.game.UmengUtils");
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    public static void notifyKillProcess(Context context) {
        UmengBridge.sendEvent(context, "onKillProcess", null);
    }

    /**
     * 统计登录过程
     */
    public static void notifyProfileSignIn(Context context) {
        UmengBridge.sendEvent(context, "onProfileSignIn", null, "id", GameInfo.getUserName(context));
    }


    public static void notifyProfileSignOff(Context context) {
        UmengBridge.sendEvent(context, "onProfileSignOff", null);
    }

    public static void init(Application application) {
        try {
            appKey = SdkInitializer.properties.getProperty("umengAppKey");
            if (!(TextUtils.isEmpty(appKey))) {
                appKey = WebDialogUtil.resolveValue(appKey, "vendor.example");
            }
            channel = SdkInitializer.properties.getProperty("umengChannel");
            if (!(TextUtils.isEmpty(channel))) {
                channel = WebDialogUtil.resolveValue(channel, "vendor.example");
            }
            // Only the exact value "1" turns logging on; a missing property gives false.
            logEnabled = "1".equals(SdkInitializer.properties.getProperty("umengLog"));
            // logEnabled is passed as a Boolean, so the JSON carries a boolean under "umengLog".
            UmengBridge.sendEvent(application, "applicationInit", null, "appKey", appKey, "channel", channel, "umengLog", logEnabled);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    public static void notifyActivityCreate(Context context) {
        UmengBridge.sendEvent(context, "activityOnCreate", null);
    }

    /**
     * 友盟通知达到新等级
     */
    public static void setPlayerLevel(Context context, int level) {
        UmengBridge.sendEvent(context, "setPlayerLevel", null, "level", level);
    }

    public static void dispatch(Context context, JSONObject config, TorvatoCallback callback) {
        try {
            OUtils.log("UmengModule-config = " + config);
            if (!(isAvailable())) {
                // When the module is missing, this returns code 2 before any reflection is tried.
                OUtils.callback(callback, 2, "umeng sdk not found");
                return;
            }
            Class.forName("com.torvato.sdk.umeng.game.UmengUtils").getMethod(config.optString("method"), Context.class, JSONObject.class, TorvatoCallback.class).invoke(null, context, config, callback);
        } catch (Exception ex) {
            if (Constants.isDebug) {
                OUtils.log("UmengModule-加载错误 config = " + config.toString());
                ex.printStackTrace();
            }
            OUtils.callback(callback, 2, "加载错误");
        }
    }

    public static void sendEvent(Context context, String methodName, TorvatoCallback callback, Object... kvp) {
        try {
            JSONObject jsonData = new JSONObject();
            // kvp holds alternating keys and values; for example, sendEvent(ctx, "setPlayerLevel",
            // null, "level", 5) yields {"level":5,"method":"setPlayerLevel"}.
            if (kvp != null && kvp.length > 0) {
                for (int i = 0; i < kvp.length; i = (i + 2)) {
                    try {
                        // Each pair has its own try, so a non-String key, or an odd trailing key
                        // with no value, is printed and skipped while the other pairs are kept.
                        jsonData.put((String) kvp[i], kvp[(i + 1)]);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
            // "method" is put last, so it overrides any "method" key passed in kvp.
            jsonData.put("method", methodName);
            UmengBridge.dispatch(context, jsonData, callback);
        } catch (Exception ex) {
            if (Constants.isDebug) {
                OUtils.log("UmengModule-加载错误");
                ex.printStackTrace();
            }
            OUtils.callback(callback, 2, "加载错误");
        }
    }
}
