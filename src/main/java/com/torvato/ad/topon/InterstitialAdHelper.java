/*
 * Loads and shows network interstitials keyed by the ad id from the config, turning each network
 * event into a numeric code that OUtils.callback passes to the game's AdCallback. load must come
 * first for an ad id because it registers the ad in a shared static map. show takes the ad out
 * again, so each load serves at most one show.
 */
package com.torvato.ad.topon;

import android.app.Activity;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.torvato.open.interfaces.AdCallback;
import com.torvato.open.utils.OUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class InterstitialAdHelper {
    /** Loaded interstitials by ad id, waiting for show. */
    private static final Map<String, ATInterstitial> ads = new HashMap<>();

    public static void load(Activity activity, JSONObject adConfig, AdCallback adCallback) {
        String adId = adConfig.optString("ad_id");
        ATInterstitial interstitial = new ATInterstitial(activity, adId);
        interstitial.setAdListener(new InterstitialListener(adCallback));
        // Stored before load() starts, so a later load for the same ad id replaces this entry in
        // the map.
        ads.put(adId, interstitial);
        interstitial.load();
    }

    public static void show(Activity activity, JSONObject adConfig, AdCallback adCallback) {
        // Removed even when not ready, so a failed show needs a fresh load before trying again.
        ATInterstitial interstitial = ads.remove(adConfig.optString("ad_id"));
        if (interstitial == null || !interstitial.isAdReady()) {
            OUtils.callback(adCallback, 2, "广告未加载");
            return;
        }
        // Swaps in a listener built around the show call's callback, so display, click and close
        // codes reach the caller of show rather than the caller of load.
        interstitial.setAdListener(new InterstitialListener(adCallback));
        interstitial.show(activity);
    }

    static final class InterstitialListener implements ATInterstitialListener {
        final AdCallback callback;

        InterstitialListener(AdCallback adCallback) {
            callback = adCallback;
        }

        @Override
        public void onInterstitialAdLoaded() {
            TopOnLog.log("onInterstitialAdLoaded");
            OUtils.callback(callback, 1);
        }

        @Override
        public void onInterstitialAdLoadFail(AdError adError) {
            TopOnLog.log("onInterstitialAdLoadFail error = " + adError);
            OUtils.callback(callback, 2, adError.toString());
        }

        @Override
        public void onInterstitialAdShow(ATAdInfo adInfo) {
            TopOnLog.log("onInterstitialAdShow");
            OUtils.callback(callback, 4);
        }

        @Override
        public void onInterstitialAdClicked(ATAdInfo adInfo) {
            TopOnLog.log("onInterstitialAdClicked");
            OUtils.callback(callback, 5);
        }

        @Override
        public void onInterstitialAdClose(ATAdInfo adInfo) {
            TopOnLog.log("onInterstitialAdClose");
            OUtils.callback(callback, 65);
        }
    }
}
