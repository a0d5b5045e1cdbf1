// Stand-in for the AnyThink (TopOn) SDK: the native ad loader. makeAdRequest loads on the main thread; getNativeAd
// hands out the loaded ad once.
package com.anythink.nativead.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.AdError;
import com.anythink.core.common.StandInAds;

public class ATNative {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final String placementId;
    private final ATNativeNetworkListener listener;
    private NativeAd loaded;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
    }

    public void makeAdRequest() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The ad fills with no network request, after only the init and empty-id checks,
                // unlike AnyThink, which requests ads from its networks.
                AdError error = StandInAds.checkLoad(placementId);
                if (error != null) {
                    listener.onNativeAdLoadFail(error);
                    return;
                }
                loaded = new NativeAd(context, placementId);
                listener.onNativeAdLoaded();
            }
        });
    }

    public NativeAd getNativeAd() {
        NativeAd ad = loaded;
        loaded = null;
        return ad;
    }
}
