// Stand-in for the Shuzilm device-id SDK (a device service that is not rebuilt): hands back a stable id for this
// device, made from its ANDROID_ID, the app's package and the api key given at init.
package cn.shuzilm.core;

import android.content.Context;
import android.provider.Settings;

import java.security.MessageDigest;

public class Main {

    private static String apiKey;

    public static void init(Context context, String key) {
        apiKey = key;
    }

    public static void getQueryID(Context context, String channel, String message, int waitOpt, Listener listener) {
        if (apiKey == null) {
            listener.handler(null);
            return;
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1")
                    .digest((androidId + "|" + context.getPackageName() + "|" + apiKey).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder("D");
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            listener.handler(sb.toString());
        } catch (Exception e) {
            listener.handler(null);
        }
    }
}
