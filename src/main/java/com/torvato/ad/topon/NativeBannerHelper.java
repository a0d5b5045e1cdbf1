/*
 * Loads a batch of native banner views and reports them to the caller's AdCallback as JSON.
 * loadBannerAds creates ad_count banner views for the ad_id, each with its own
 * NativeBannerListener; the listeners share one countdown array and one result list. They call
 * sendAdViewList once every load has succeeded or failed, and sendAdViewResult when an ad is
 * closed.
 */
package com.torvato.ad.topon;

import android.app.Activity;
import android.view.View;

import com.anythink.nativead.banner.api.ATNativeBannerConfig;
import com.anythink.nativead.banner.api.ATNativeBannerSize;
import com.anythink.nativead.banner.api.ATNativeBannerView;
import com.torvato.open.interfaces.AdCallback;
import com.torvato.open.utils.OUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class NativeBannerHelper {

    /**
     * Ignores its arguments and reports code 11 through OUtils.
     */
    public static void notifyBannerNotSupported(Activity activity, JSONObject adConfig, AdCallback adCallback) {
        OUtils.callback(adCallback, 11);
    }

    public static void loadBannerAds(Activity activity, JSONObject adConfig, AdCallback adCallback) {
        adConfig.optString("scenes");
        String adId = adConfig.optString("ad_id");
        adConfig.optInt("express_view_width", OUtils.getScreenSize(activity).x);
        adConfig.optInt("express_view_height");
        // An ad_count of zero or less starts no loads, so this method never sends a result.
        int adCount = adConfig.optInt("ad_count", 1);
        adConfig.optInt("slide_interval_time");
        adConfig.optBoolean("supportDeepLink", true);
        // A one-element array, so every listener of this batch decrements the same counter; it
        // starts at ad_count, which defaults to 1.
        int[] remaining = new int[1];
        int i = 0;
        remaining[0] = adCount;
        ArrayList list = new ArrayList<>();
        for (; i < adCount; i++) {
            ATNativeBannerView bannerView = new ATNativeBannerView(activity);
            ATNativeBannerConfig bannerConfig = new ATNativeBannerConfig();
            bannerConfig.bannerSize = ATNativeBannerSize.BANNER_SIZE_AUTO;
            bannerView.setBannerConfig(bannerConfig);
            bannerView.setUnitId(adId);
            bannerView.setAdListener(new NativeBannerListener(remaining, list, adCallback, bannerView));
            bannerView.loadAd(null);
        }
    }

    static void sendAdViewResult(AdCallback adCallback, View view, String msg) {
        if (adCallback != null) {
            try {
                JSONObject result = new JSONObject();
                result.put("code", 98);
                result.put("ad_view", view);
                result.put("msg", msg);
                adCallback.callback(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    static void sendAdViewList(AdCallback adCallback, List<? extends View> list) {
        if (adCallback != null) {
            try {
                JSONObject result = new JSONObject();
                // Code 1 when at least one view loaded, 2 when the list is null or empty. For
                // example, two loaded views out of three give code 1, with the first view as
                // ad_view.
                result.put("code", list == null || list.isEmpty() ? 2 : 1);
                result.put("ad_view_list", list);
                if (list != null && list.size() > 0) {
                    result.put("ad_view", list.get(0));
                }
                adCallback.callback(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
