// Stand-in for the AnyThink (TopOn) SDK: the native splash (loads and shows from the constructor).
// On the main thread it loads, shows a native creative in the container for 5 s with ticks each second, then
// reports time over; a click on the creative reports a click; the skip view (its own one when none is given) skips.
package com.anythink.nativead.splash.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.common.StandInAds;

import java.util.Map;

public class ATNativeSplash {
    private static final long SHOW_TIME = 5000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ATNativeSplashListener listener;
    private final ATAdInfo adInfo;
    private long remaining = SHOW_TIME;
    private boolean ended;

    public ATNativeSplash(final Activity activity, final ViewGroup container, final View skipView, final String placementId,
                          Map<String, Object> localExtra, ATNativeSplashListener listener) {
        this.listener = listener;
        adInfo = new ATAdInfo(StandInAds.TOPON_FIRM, placementId);
        handler.post(new Runnable() {
            @Override
            public void run() {
                load(activity, container, skipView, placementId);
            }
        });
    }

    private void load(Activity activity, ViewGroup container, View skipView, String placementId) {
        AdError error = StandInAds.checkLoad(placementId);
        if (error != null) {
            listener.onNoAdError(error.toString());
            return;
        }
        listener.onAdLoaded();
        View.OnClickListener onSkip = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                end(true);
            }
        };
        View ownSkip = null;
        if (skipView != null) {
            skipView.setOnClickListener(onSkip);
        } else {
            ownSkip = StandInAds.control(activity, "跳过", onSkip);
        }
        StandInAds.fill(container, StandInAds.adView(activity, placementId, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ended) {
                    listener.onAdClick(adInfo);
                }
            }
        }), ownSkip);
        listener.onAdShow(adInfo);
        handler.post(tick);
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (remaining <= 0) {
                end(false);
                return;
            }
            listener.onAdTick(remaining);
            remaining -= 1000L;
            handler.postDelayed(this, 1000L);
        }
    };

    private void end(boolean skipped) {
        if (ended) {
            return;
        }
        ended = true;
        handler.removeCallbacks(tick);
        if (skipped) {
            listener.onAdSkip();
        } else {
            listener.onAdTimeOver();
        }
    }
}
