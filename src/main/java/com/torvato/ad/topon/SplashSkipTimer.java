package com.torvato.ad.topon;

import android.os.CountDownTimer;
import android.widget.TextView;

class SplashSkipTimer extends CountDownTimer {
    final SplashAdShowActivity activity;
    final TextView skipView;

    SplashSkipTimer(SplashAdShowActivity splashAdShowActivity, long j, long j2, TextView textView) {
        super(j, j2);
        activity = splashAdShowActivity;
        skipView = textView;
    }

    @Override
    public void onFinish() {
        TopOnLog.log("Develop callback onAdTimeOver");
        activity.finishWithCode(80);
    }

    @Override
    public void onTick(long l) {
        skipView.setText(l / 1000L + " | \u8df3\u8fc7");
    }
}
