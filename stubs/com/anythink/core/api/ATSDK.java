// Stand-in for the AnyThink (TopOn) SDK: ATSDK keeps the init state that the stand-in's ads check before they load.
package com.anythink.core.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

public class ATSDK {
    private static boolean inited;
    private static boolean logDebug;

    public static void init(Context context, String appId, String appKey) {
        inited = context != null && !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appKey);
        if (logDebug) {
            Log.i("anythink", "init appId = " + appId + " inited = " + inited);
        }
    }

    public static void setNetworkLogDebug(boolean debug) {
        logDebug = debug;
    }

    public static boolean isInited() {
        return inited;
    }
}
