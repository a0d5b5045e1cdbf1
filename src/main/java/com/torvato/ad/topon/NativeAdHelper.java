/*
 * Requests a native ad for a config's ad id and, once loaded, renders it into the game's
 * native_ad_item layout and hands the resulting view to the game through NativeBannerHelper. load
 * wires an ATNative to a NativeLoadListener, whose load callback calls showNativeAd. showNativeAd
 * attaches a NativeEventListener, renders through NativeAdRender and records the ad under the
 * config's scenes value in a static map. destroy later removes and destroys the ad stored for
 * those scenes. Network events become numeric codes sent to the game's AdCallback through
 * OUtils.callback.
 */
package com.torvato.ad.topon;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdRenderer;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.torvato.open.interfaces.AdCallback;
import com.torvato.open.utils.OUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class NativeAdHelper {
    /** Native ads on screen by scenes, for destroy. */
    private static final Map<String, NativeAd> ads = new HashMap<>();

    public static void load(Activity activity, JSONObject adConfig, AdCallback adCallback) {
        NativeLoadListener listener = new NativeLoadListener(activity, adConfig.optString("scenes"), adCallback);
        // The ATNative is stored on the listener before the request is made, because
        // onNativeAdLoaded reads the loaded ad back from it.
        listener.atNative = new ATNative(activity, adConfig.optString("ad_id"), listener);
        listener.atNative.makeAdRequest();
    }

    public static void destroy(Activity activity, JSONObject adConfig, AdCallback adCallback) {
        NativeAd nativeAd = ads.remove(adConfig.optString("scenes"));
        if (nativeAd != null) {
            nativeAd.destory();
        }
        // Code 11 is reported whether or not an ad was stored for the scenes, so destroying twice
        // or before any load still answers the caller.
        OUtils.callback(adCallback, 11);
    }

    /** Renders the loaded ad into native_ad_item and hands its view to the game. */
    static void showNativeAd(Activity activity, String scenes, NativeAd nativeAd, AdCallback adCallback) {
        ATNativeAdView adView = new ATNativeAdView(activity);
        NativeEventListener listener = new NativeEventListener(adCallback);
        // One listener object receives impression and click events as well as the dislike
        // callback, all reporting to the same AdCallback.
        nativeAd.setNativeEventListener(listener);
        nativeAd.setDislikeCallback(listener);
        nativeAd.renderAdView(adView, new NativeAdRender(activity));
        // Rendering and prepare both target adView, the same view that is later passed to the
        // game.
        nativeAd.prepare(adView);
        // Only one ad is kept per scenes value: a second load for scenes "home" destroys the ad
        // shown first and leaves only the new one in the map.
        NativeAd previous = ads.put(scenes, nativeAd);
        if (previous != null) {
            previous.destory();
        }
        // The game receives a one-element list holding the ad view.
        NativeBannerHelper.sendAdViewList(adCallback, Collections.singletonList(adView));
    }

    static final class NativeLoadListener implements ATNativeNetworkListener {
        final Activity activity;
        final String scenes;
        final AdCallback callback;
        /**
         * Set by load right after construction; null until then.
         */
        ATNative atNative;

        NativeLoadListener(Activity activity, String scenes, AdCallback adCallback) {
            this.activity = activity;
            this.scenes = scenes;
            callback = adCallback;
        }

        @Override
        public void onNativeAdLoaded() {
            TopOnLog.log("onNativeAdLoaded");
            NativeAd nativeAd = atNative.getNativeAd();
            // A load event with no ad available is reported as code 2 with a fixed message instead
            // of rendering.
            if (nativeAd == null) {
                OUtils.callback(callback, 2, "no native ad");
                return;
            }
            showNativeAd(activity, scenes, nativeAd, callback);
        }

        @Override
        public void onNativeAdLoadFail(AdError adError) {
            TopOnLog.log("onNativeAdLoadFail error = " + adError);
            OUtils.callback(callback, 2, adError.toString());
        }
    }

    static final class NativeEventListener implements ATNativeEventListener, ATNativeDislikeListener {
        final AdCallback callback;

        NativeEventListener(AdCallback adCallback) {
            callback = adCallback;
        }

        @Override
        public void onAdImpressed(ATNativeAdView view, ATAdInfo adInfo) {
            TopOnLog.log("onAdImpressed");
            OUtils.callback(callback, 4);
        }

        @Override
        public void onAdClicked(ATNativeAdView view, ATAdInfo adInfo) {
            TopOnLog.log("onAdClicked");
            OUtils.callback(callback, 5);
        }

        @Override
        public void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo adInfo) {
            TopOnLog.log("onAdCloseButtonClick");
            // Closing does not destroy the ad; it passes the view and an empty string to
            // NativeBannerHelper.sendAdViewResult, and the map entry stays until destroy is called
            // for its scenes.
            NativeBannerHelper.sendAdViewResult(callback, view, "");
        }
    }

    /** Fills native_ad_item with the ad's texts and media view. */
    static final class NativeAdRender implements ATNativeAdRenderer<CustomNativeAd> {
        final Activity activity;

        NativeAdRender(Activity activity) {
            this.activity = activity;
        }

        private View find(View view, String name) {
            // Looks views up by resource name through OUtils.getResourcesID, resolved against the
            // activity given to the renderer.
            return view.findViewById(OUtils.getResourcesID(activity, name, "id"));
        }

        @Override
        public View createView(Context context, int networkFirmId) {
            // Inflated without a parent; the layout is chosen by name and does not depend on
            // networkFirmId.
            return LayoutInflater.from(context).inflate(OUtils.getResourcesID(activity, "native_ad_item", "layout"), null);
        }

        @Override
        public void renderAdView(View view, CustomNativeAd ad) {
            ((TextView) find(view, "native_ad_title")).setText(ad.getTitle());
            ((TextView) find(view, "native_ad_desc")).setText(ad.getDescriptionText());
            ((TextView) find(view, "native_ad_install_btn")).setText(ad.getCallToActionText());
            ((TextView) find(view, "native_ad_from")).setText(ad.getAdFrom());
            FrameLayout contentArea = (FrameLayout) find(view, "native_ad_content_image_area");
            // Cleared first so rendering again into the same view does not stack a second media
            // view.
            contentArea.removeAllViews();
            // The media view is requested at the area's current width and then stretched to fill
            // the area in both directions.
            contentArea.addView(ad.getAdMediaView(contentArea, contentArea.getWidth()),
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }
}
