/*
 * Static entry points for the ads SDK, each taking an activity, a JSON config and an AdCallback.
 * init starts ATSDK once with app_id and app_key and sets its network debug logging. The load,
 * show and destroy methods log the config and delegate to per-format helpers, and destroyBannerAd
 * only reports through NativeBannerHelper.notifyBannerNotSupported.
 */
package com.torvato.ad.topon;

import android.app.Activity;

import com.anythink.core.api.ATSDK;
import com.torvato.open.interfaces.AdCallback;
import com.torvato.open.utils.Constants;
import com.torvato.open.utils.OUtils;

import org.json.JSONObject;

public class TopOnAdUtils {

    private static boolean initialized;

    public static void destroyBannerAd(Activity activity, JSONObject adConfig, AdCallback adCallback) {
        TopOnLog.log("destroyBannerAd config = " + adConfig);
        NativeBannerHelper.notifyBannerNotSupported(activity, adConfig, adCallback);
    }

    public static void destroyNativeAd(Activity activity, JSONObject adConfig, AdCallback adCallback) {
        TopOnLog.log("destroyNativeAd config = " + adConfig);
        NativeAdHelper.destroy(activity, adConfig, adCallback);
    }

    public static void init(Activity activity, JSONObject adConfig, AdCallback adCallback) {
        // The flag is set before the attempt, so repeated calls return at once; it is cleared if
        // init throws, so a later call can retry.
        if (initialized) {
            return;
        }
        initialized = true;
        try {
            TopOnLog.log("init config = " + adConfig);
            String appId = adConfig.optString("app_id");
            String appKey = adConfig.optString("app_key");
            // Passes the application context rather than the activity to the SDK.
            ATSDK.init(activity.getApplicationContext(), appId, appKey);
            ATSDK.setNetworkLogDebug(Constants.isDebug);
        } catch (Exception e) {
            e.printStackTrace();
            initialized = false;
        }
    }

    public static void loadBannerAd(Activity activity, JSONObject adConfig, AdCallback adCallback) {
        TopOnLog.log("loadBannerAd config = " + adConfig);
        // Banner loads go to NativeBannerHelper, which creates ad_count banner views and answers
        // once all have loaded or failed.
        NativeBannerHelper.loadBannerAds(activity, adConfig, adCallback);
    }

    public static void loadInterstitialAd(Activity activity, JSONObject adConfig, AdCallback adCallback) {
        TopOnLog.log("loadInterstitialAd config = " + adConfig);
        InterstitialAdHelper.load(activity, adConfig, adCallback);
    }

    public static void loadNativeAd(Activity activity, JSONObject adConfig, AdCallback adCallback) {
        TopOnLog.log("loadNativeAd config = " + adConfig);
        NativeAdHelper.load(activity, adConfig, adCallback);
    }

    public static void loadRewardAd(Activity activity, JSONObject adConfig, AdCallback adCallback) {
        // Reward ad calls log through OUtils instead of TopOnLog.
        OUtils.log("loadRewardAd config = " + adConfig);
        RewardAdHelper.load(activity, adConfig, adCallback);
    }

    public static void showInterstitialAd(Activity activity, JSONObject adConfig, AdCallback adCallback) {
        TopOnLog.log("showInterstitialAd config = " + adConfig);
        InterstitialAdHelper.show(activity, adConfig, adCallback);
    }

    public static void showRewardAd(Activity activity, JSONObject adConfig, AdCallback adCallback) {
        OUtils.log("showRewardAd config = " + adConfig);
        RewardAdHelper.show(activity, adConfig, adCallback);
    }

    public static void showSplashAd(Activity activity, JSONObject adConfig, AdCallback adCallback) {
        TopOnLog.log("showSplashAd config = " + adConfig);
        // The splash flow is delegated to SplashAdManager, whose static callback and config fields
        // the splash activities read and clear.
        SplashAdManager.showSplashAd(activity, adConfig, adCallback);
    }
}
