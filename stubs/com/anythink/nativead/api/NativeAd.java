// Stand-in for the AnyThink (TopOn) SDK: a loaded native ad. renderAdView puts the renderer's view and a close
// button (reports close) into the ATNativeAdView; after prepare a click on it reports a click, and the impression is
// reported once it is attached to a window. destory() empties the view and stops the events.
package com.anythink.nativead.api;

import android.content.Context;
import android.view.View;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.common.StandInAds;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;

public class NativeAd {
    private final Context context;
    private final CustomNativeAd material;
    private final ATAdInfo adInfo;
    private ATNativeEventListener eventListener;
    private ATNativeDislikeListener dislikeListener;
    private ATNativeAdView adView;
    private boolean impressed;

    NativeAd(Context context, String placementId) {
        this.context = context;
        material = new CustomNativeAd(context, placementId);
        // Every ad here reports the fixed TopOn firm id, whereas in AnyThink the ad info reflects
        // the network that filled it.
        adInfo = new ATAdInfo(StandInAds.TOPON_FIRM, placementId);
    }

    public void setNativeEventListener(ATNativeEventListener listener) {
        eventListener = listener;
    }

    public void setDislikeCallback(ATNativeDislikeListener listener) {
        dislikeListener = listener;
    }

    @SuppressWarnings("unchecked")
    public void renderAdView(final ATNativeAdView view, ATNativeAdRenderer renderer) {
        View content = renderer.createView(context, adInfo.getNetworkFirmId());
        renderer.renderAdView(content, material);
        StandInAds.fill(view, content, StandInAds.control(context, "关闭", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dislikeListener != null) {
                    dislikeListener.onAdCloseButtonClick(view, adInfo);
                }
            }
        }));
    }

    public void prepare(final ATNativeAdView view) {
        adView = view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (eventListener != null) {
                    eventListener.onAdClicked(view, adInfo);
                }
            }
        });
        if (view.isAttachedToWindow()) {
            impress();
        } else {
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    impress();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
    }

    private void impress() {
        if (!impressed && eventListener != null) {
            impressed = true;
            eventListener.onAdImpressed(adView, adInfo);
        }
    }

    public void destory() {
        eventListener = null;
        dislikeListener = null;
        if (adView != null) {
            adView.removeAllViews();
            adView.setOnClickListener(null);
        }
    }
}
