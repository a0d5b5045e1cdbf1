/*
 * Click handler for the splash skip view that logs the skip and finishes the SplashAdShowActivity
 * with code 83.
 */
package com.torvato.ad.topon;

import android.view.View;

class SplashSkipClickListener implements View.OnClickListener {
    final SplashAdShowActivity activity;

    SplashSkipClickListener(SplashAdShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        TopOnLog.log("Develop callback onAdSkip");
        activity.finishWithCode(83);
    }
}
