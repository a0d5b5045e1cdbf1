/*
 * Loads and shows network reward videos keyed by the config's ad id, mapping each network event to
 * a numeric code that OUtils.callback sends to the game's AdCallback. load registers the video in
 * a static map before loading it, and show removes it. Every show therefore needs its own earlier
 * load for the same ad id. Besides the display, click and close events, play end and the reward
 * itself each send their own code.
 */
package com.torvato.ad.topon;

import android.app.Activity;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.torvato.open.interfaces.AdCallback;
import com.torvato.open.utils.OUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RewardAdHelper {
    /** Loaded reward videos by ad id, waiting for show. */
    private static final Map<String, ATRewardVideoAd> ads = new HashMap<>();

    public static void load(Activity activity, JSONObject adConfig, AdCallback adCallback) {
        String adId = adConfig.optString("ad_id");
        ATRewardVideoAd rewardVideoAd = new ATRewardVideoAd(activity, adId);
        rewardVideoAd.setAdListener(new RewardListener(adCallback));
        // A second load for the same ad id replaces the earlier video in the map.
        ads.put(adId, rewardVideoAd);
        rewardVideoAd.load();
    }

    public static void show(Activity activity, JSONObject adConfig, AdCallback adCallback) {
        ATRewardVideoAd rewardVideoAd = ads.remove(adConfig.optString("ad_id"));
        // A missing video and a not-ready one get the same code 2 and not-loaded message, and the
        // entry is gone either way.
        if (rewardVideoAd == null || !rewardVideoAd.isAdReady()) {
            OUtils.callback(adCallback, 2, "广告未加载");
            return;
        }
        // Rebinding the listener sends play, reward and close codes to the callback given to show,
        // not the one given to load.
        rewardVideoAd.setAdListener(new RewardListener(adCallback));
        rewardVideoAd.show(activity);
    }

    static final class RewardListener implements ATRewardVideoListener {
        final AdCallback callback;

        RewardListener(AdCallback adCallback) {
            callback = adCallback;
        }

        @Override
        public void onRewardedVideoAdLoaded() {
            TopOnLog.log("onRewardedVideoAdLoaded");
            OUtils.callback(callback, 1);
        }

        @Override
        public void onRewardedVideoAdFailed(AdError adError) {
            TopOnLog.log("onRewardedVideoAdFailed error = " + adError);
            OUtils.callback(callback, 2, adError.toString());
        }

        @Override
        public void onRewardedVideoAdPlayStart(ATAdInfo adInfo) {
            TopOnLog.log("onRewardedVideoAdPlayStart");
            OUtils.callback(callback, 4);
        }

        @Override
        public void onRewardedVideoAdPlayEnd(ATAdInfo adInfo) {
            TopOnLog.log("onRewardedVideoAdPlayEnd");
            OUtils.callback(callback, 6);
        }

        @Override
        public void onRewardedVideoAdPlayClicked(ATAdInfo adInfo) {
            TopOnLog.log("onRewardedVideoAdPlayClicked");
            OUtils.callback(callback, 5);
        }

        @Override
        public void onReward(ATAdInfo adInfo) {
            TopOnLog.log("onReward");
            // Reward and play end arrive as separate events with separate codes, 7 here and 6 on
            // play end, so the reward does not depend on the video playing to its end.
            OUtils.callback(callback, 7);
        }

        @Override
        public void onRewardedVideoAdClosed(ATAdInfo adInfo) {
            TopOnLog.log("onRewardedVideoAdClosed");
            OUtils.callback(callback, 37);
        }
    }
}
