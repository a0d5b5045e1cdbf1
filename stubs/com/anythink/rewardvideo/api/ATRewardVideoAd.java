// Stand-in for the AnyThink (TopOn) SDK: the rewarded video. load() fills it on the main thread; show() plays it in a
// full-screen window: play start, then after 5 s the reward and play end; a click on the creative reports a click and
// the close button closes it (closed before the end: no reward). A shown ad must be loaded again.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.common.StandInAds;

public class ATRewardVideoAd {
    private static final long PLAY_TIME = 5000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private ATRewardVideoListener listener;
    private boolean ready;

    public ATRewardVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                AdError error = StandInAds.checkLoad(placementId);
                ready = error == null;
                if (ready) {
                    listener.onRewardedVideoAdLoaded();
                } else {
                    listener.onRewardedVideoAdFailed(error);
                }
            }
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    public void show(final Activity activity) {
        if (!ready) {
            return;
        }
        ready = false;
        final ATRewardVideoListener showListener = listener;
        final ATAdInfo adInfo = new ATAdInfo(StandInAds.TOPON_FIRM, placementId);
        handler.post(new Runnable() {
            @Override
            public void run() {
                final Runnable playEnd = new Runnable() {
                    @Override
                    public void run() {
                        showListener.onReward(adInfo);
                        showListener.onRewardedVideoAdPlayEnd(adInfo);
                    }
                };
                final Dialog[] window = new Dialog[1];
                window[0] = StandInAds.showFullScreen(activity, placementId, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showListener.onRewardedVideoAdPlayClicked(adInfo);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handler.removeCallbacks(playEnd);
                        window[0].dismiss();
                        showListener.onRewardedVideoAdClosed(adInfo);
                    }
                });
                showListener.onRewardedVideoAdPlayStart(adInfo);
                handler.postDelayed(playEnd, PLAY_TIME);
            }
        });
    }
}
