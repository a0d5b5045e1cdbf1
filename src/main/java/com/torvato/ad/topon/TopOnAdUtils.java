package com.torvato.ad.topon;

import android.app.Activity;

import com.anythink.core.api.ATSDK;
import com.torvato.open.interfaces.AdCallback;
import com.torvato.open.utils.Constants;
import com.torvato.open.utils.OUtils;

import org.json.JSONObject;

public class TopOnAdUtils {

    private static boolean initialized;

    public static void destroyBannerAd(Activity activity, JSONObject jSONObject, AdCallback adCallback) {
        TopOnLog.log("destroyBannerAd config = " + jSONObject);
        NativeBannerHelper.notifyBannerNotSupported(activity, jSONObject, adCallback);
    }

    public static void destroyNativeAd(Activity activity, JSONObject jSONObject, AdCallback adCallback) {
        TopOnLog.log("destroyNativeAd config = " + jSONObject);
        NativeAdHelper.destroy(activity, jSONObject, adCallback);
    }

    public static void init(Activity activity, JSONObject jSONObject, AdCallback adCallback) {
        if (initialized) {
            return;
        }
        initialized = true;
        try {
            TopOnLog.log("init config = " + jSONObject);
            String appId = jSONObject.optString("app_id");
            String appKey = jSONObject.optString("app_key");
            ATSDK.init(activity.getApplicationContext(), appId, appKey);
            ATSDK.setNetworkLogDebug(Constants.isDebug);
        } catch (Exception e) {
            e.printStackTrace();
            initialized = false;
        }
    }

    public static void loadBannerAd(Activity activity, JSONObject jSONObject, AdCallback adCallback) {
        TopOnLog.log("loadBannerAd config = " + jSONObject);
        NativeBannerHelper.loadBannerAds(activity, jSONObject, adCallback);
    }

    public static void loadInterstitialAd(Activity activity, JSONObject jSONObject, AdCallback adCallback) {
        TopOnLog.log("loadInterstitialAd config = " + jSONObject);
        InterstitialAdHelper.load(activity, jSONObject, adCallback);
    }

    public static void loadNativeAd(Activity activity, JSONObject jSONObject, AdCallback adCallback) {
        TopOnLog.log("loadNativeAd config = " + jSONObject);
        NativeAdHelper.load(activity, jSONObject, adCallback);
    }

    public static void loadRewardAd(Activity activity, JSONObject jSONObject, AdCallback adCallback) {
        OUtils.log("loadRewardAd config = " + jSONObject);
        RewardAdHelper.load(activity, jSONObject, adCallback);
    }

    public static void showInterstitialAd(Activity activity, JSONObject jSONObject, AdCallback adCallback) {
        TopOnLog.log("showInterstitialAd config = " + jSONObject);
        InterstitialAdHelper.show(activity, jSONObject, adCallback);
    }

    public static void showRewardAd(Activity activity, JSONObject jSONObject, AdCallback adCallback) {
        OUtils.log("showRewardAd config = " + jSONObject);
        RewardAdHelper.show(activity, jSONObject, adCallback);
    }

    public static void showSplashAd(Activity activity, JSONObject jSONObject, AdCallback adCallback) {
        TopOnLog.log("showSplashAd config = " + jSONObject);
        SplashAdManager.showSplashAd(activity, jSONObject, adCallback);
    }
}
