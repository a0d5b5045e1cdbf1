package com.torvato.ad.topon;

import android.app.Activity;
import android.content.Intent;

import com.torvato.open.interfaces.AdCallback;

import org.json.JSONObject;

public class SplashAdManager {
    /** Config and callback waiting for the splash activity, which takes them over in its onCreate. */
    static AdCallback callback;
    static JSONObject config;

    public static void showSplashAd(Activity activity, JSONObject adConfig, AdCallback adCallback) {
        // Both fields are static and overwritten on every call, so a second call before the splash
        // activity reads them replaces the first config and callback.
        callback = adCallback;
        config = adConfig;
        // splash_native = 1 shows the native splash, otherwise the network splash
        Class<?> splashActivity = adConfig.optInt("splash_native") == 1 ? TopOnSplashActivity.class : SplashAdShowActivity.class;
        activity.startActivity(new Intent(activity, splashActivity));
    }
}
