/*
 * Full-screen activity that shows one splash ad. onCreate sizes the container, then takes the
 * config and callback left in SplashAdManager's static fields and clears them, so each handoff is
 * used by one activity. With a config, it builds a network-specific request and an ATSplashAd
 * whose SplashAdListener drives the rest. Every exit goes through finishWithMessage, which reports
 * a code on the callback, cancels the skip countdown if one exists, starts the optional
 * splash_main_intent and finishes. The countdown is started by showSkipButton, which
 * SplashAdListener calls for network firm 22.
 */
package com.torvato.ad.topon;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.core.api.ATMediationRequestInfo;
import com.anythink.network.baidu.BaiduATRequestInfo;
import com.anythink.network.gdt.GDTATRequestInfo;
import com.anythink.network.ks.KSATRequestInfo;
import com.anythink.network.mintegral.MintegralATRequestInfo;
import com.anythink.network.sigmob.SigmobiATRequestInfo;
import com.anythink.network.toutiao.TTATRequestInfo;
import com.anythink.splashad.api.ATSplashAd;
import com.torvato.open.interfaces.AdCallback;
import com.torvato.open.utils.OUtils;

import org.json.JSONObject;

public class SplashAdShowActivity extends FragmentActivity {
    /**
     * Package-visible so SplashAdListener can report events on it; null if SplashAdManager held
     * none.
     */
    AdCallback callback;
    private JSONObject config;

    private ATSplashAd splashAd;
    private Intent mainIntent;
    private FrameLayout container;
    private SplashSkipTimer skipTimer;

    /** Takes over the pending config and callback handed over for this activity. */
    private void loadConfig() {
        callback = SplashAdManager.callback;
        config = SplashAdManager.config;
        SplashAdManager.callback = null;
        SplashAdManager.config = null;
        if (config != null) {
            // Optional activity to launch on exit, read from splash_main_intent.
            mainIntent = (Intent) config.opt("splash_main_intent");
        } else {
            // Without a config, the activity finishes at once with code 2, and onCreate then skips
            // loading the ad.
            finishWithMessage(2, "config empty");
        }
    }

    final void finishWithCode(int code) {
        finishWithMessage(code, "");
    }

    final void finishWithMessage(int code, String msg) {
        // An empty message selects the two-argument callback, so finishWithCode always reports
        // without text.
        if (TextUtils.isEmpty(msg)) {
            OUtils.callback(callback, code);
        } else {
            OUtils.callback(callback, code, msg);
        }
        if (skipTimer != null) {
            skipTimer.cancel();
        }
        // Launch failures are printed, and the activity still finishes.
        if (mainIntent != null) {
            try {
                startActivity(mainIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        finish();
    }

    private void loadSplashAd() {
        String adId = config.optString("ad_id");
        JSONObject conf = config.optJSONObject("conf");
        String splashType = conf.optString("splash_type");
        String appId = conf.optString("splash_app_id");
        String codeId = conf.optString("splash_code_id");
        String appKey = conf.optString("splash_app_key");
        String unitId = conf.optString("splash_unit_id");
        String resId = conf.optString("splash_res_id");
        ATMediationRequestInfo requestInfo;
        // splash_type picks the network case-insensitively. Each known type builds its request
        // from the conf keys and sets splash_res_id as the ad source id; any other type passes a
        // null request.
        if ("Mintegral".equalsIgnoreCase(splashType)) {
            requestInfo = new MintegralATRequestInfo(appId, appKey, codeId, unitId);
            requestInfo.setAdSourceId(resId);
        } else if ("GDT".equalsIgnoreCase(splashType)) {
            requestInfo = new GDTATRequestInfo(appId, codeId);
            requestInfo.setAdSourceId(resId);
        } else if ("TT".equalsIgnoreCase(splashType)) {
            requestInfo = new TTATRequestInfo(appId, codeId, false);
            requestInfo.setAdSourceId(resId);
        } else if ("Sigmobi".equalsIgnoreCase(splashType)) {
            requestInfo = new SigmobiATRequestInfo(appId, appKey, codeId);
            requestInfo.setAdSourceId(resId);
        } else if ("Baidu".equalsIgnoreCase(splashType)) {
            requestInfo = new BaiduATRequestInfo(appId, codeId);
            requestInfo.setAdSourceId(resId);
        } else if (!"KS".equalsIgnoreCase(splashType)) {
            requestInfo = null;
        } else {
            requestInfo = new KSATRequestInfo(appId, codeId);
            requestInfo.setAdSourceId(resId);
        }
        splashAd = new ATSplashAd(this, container, adId, requestInfo, new SplashAdListener(this));
    }

    final void showSkipButton() {
        TextView skipView = (TextView) findViewById(OUtils.getResourcesID(this, "splash_ad_skip", "id"));
        // Counts down 5000 ms in 1000 ms steps, updating the skip view's label on each tick and
        // finishing with code 80 at the end.
        skipTimer = new SplashSkipTimer(this, 5000L, 1000L, skipView);
        skipTimer.start();
        skipView.setVisibility(View.VISIBLE);
        // Tapping skip finishes with code 83.
        skipView.setOnClickListener(new SplashSkipClickListener(this));
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(OUtils.getResourcesID(this, "splash_ad_show", "layout"));
        container = (FrameLayout) findViewById(OUtils.getResourcesID(this, "splash_ad_container", "id"));
        ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        double screenHeight = OUtils.getScreenSize(this).y;
        // The container is full width and 85 percent of the screen height, for example 1700 pixels
        // on a 2000-pixel screen.
        layoutParams.height = (int) (screenHeight * 0.85);
        loadConfig();
        if (config != null) {
            loadSplashAd();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (splashAd != null) {
            // Releases the splash ad when the activity goes away.
            splashAd.onDestory();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and home keys are swallowed while the splash is showing
        if (keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_HOME) {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }
}
