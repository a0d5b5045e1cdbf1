/*
 * Activity that shows a native splash ad. Like SplashAdShowActivity, it takes and clears the
 * config and callback in SplashAdManager's static fields, and finishes at once with code 2 when
 * there is no config. On every exit it reports a code, starts the optional splash_main_intent and
 * finishes; it has no skip countdown. The ad is an ATNativeSplash in native_splash_view, and its
 * NativeSplashListener is given this activity.
 */
package com.torvato.ad.topon;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.anythink.nativead.splash.api.ATNativeSplash;
import com.torvato.open.interfaces.AdCallback;
import com.torvato.open.utils.OUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TopOnSplashActivity extends Activity {
    /**
     * Package-visible field; null if SplashAdManager held none.
     */
    AdCallback callback;
    private JSONObject config;

    private Intent mainIntent;
    private FrameLayout container;

    /** Takes over the pending config and callback handed over for this activity. */
    private void loadConfig() {
        callback = SplashAdManager.callback;
        config = SplashAdManager.config;
        SplashAdManager.callback = null;
        SplashAdManager.config = null;
        if (config != null) {
            mainIntent = (Intent) config.opt("splash_main_intent");
        } else {
            finishWithMessage(2, "config empty");
        }
    }

    final void finishWithCode(int code) {
        finishWithMessage(code, "");
    }

    final void finishWithMessage(int code, String msg) {
        if (TextUtils.isEmpty(msg)) {
            OUtils.callback(callback, code);
        } else {
            OUtils.callback(callback, code, msg);
        }
        if (mainIntent != null) {
            try {
                startActivity(mainIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        finish();
    }

    private void loadNativeSplash() {
        String adId = config.optString("ad_id");
        Map<String, Object> localExtra = new HashMap<>();
        // Passes the full display width and height in pixels as the tt_image_width and
        // tt_image_height extras.
        localExtra.put("tt_image_width", getResources().getDisplayMetrics().widthPixels);
        localExtra.put("tt_image_height", getResources().getDisplayMetrics().heightPixels);
        // No reference to the ad is kept here; the listener receives this activity so it can
        // finish it.
        new ATNativeSplash(this, container, null, adId, localExtra, new NativeSplashListener(this));
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(OUtils.getResourcesID(this, "activity_native_splash", "layout"));
        container = (FrameLayout) findViewById(OUtils.getResourcesID(this, "native_splash_view", "id"));
        loadConfig();
        if (config != null) {
            // The ad is only loaded when loadConfig found a config, because calling finish does
            // not stop the rest of onCreate from running.
            loadNativeSplash();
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
