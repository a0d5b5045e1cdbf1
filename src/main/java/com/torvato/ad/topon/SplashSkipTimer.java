/*
 * Countdown for the splash skip view: each tick shows the whole seconds left followed by a fixed
 * label, and finishing reports code 80 through the activity.
 */
package com.torvato.ad.topon;

import android.os.CountDownTimer;
import android.widget.TextView;

class SplashSkipTimer extends CountDownTimer {
    final SplashAdShowActivity activity;
    final TextView skipView;

    SplashSkipTimer(SplashAdShowActivity activity, long millisInFuture, long countDownInterval, TextView skipView) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        this.skipView = skipView;
    }

    @Override
    public void onFinish() {
        TopOnLog.log("Develop callback onAdTimeOver");
        activity.finishWithCode(80);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division floors, so 4999 ms left shows 4.
        skipView.setText(millisUntilFinished / 1000L + " | \u8df3\u8fc7");
    }
}
