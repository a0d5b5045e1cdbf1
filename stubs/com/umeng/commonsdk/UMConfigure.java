// Stand-in for the Umeng common SDK (not served by any registry): keeps its settings so that they can be read back.
package com.umeng.commonsdk;

import android.content.Context;
import android.provider.Settings;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;
    public static boolean logEnabled;
    public static String appKey;
    public static String channel;

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void init(Context context, String key, String chan, int deviceType, String pushSecret) {
        appKey = key;
        channel = chan;
    }

    /** 测试设备信息：{device_id, mac} */
    public static String[] getTestDeviceInfo(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return new String[]{androidId, ""};
    }
}
