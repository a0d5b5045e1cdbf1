/*
 * Copies each animated value into the smile view and redraws it.
 */
package com.torvato.sdk.framework.view.loading;

import android.animation.ValueAnimator;

/**
 * 笑脸动画进度：前半段转圈，后半段停下显示眼睛
 */
class SmileUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final LoadingSmile smile;

    SmileUpdateListener(LoadingSmile loadingSmile) {
        smile = loadingSmile;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs an animator that produces Float values.
        smile.progress = (float) animation.getAnimatedValue();
        if (smile.progress < 0.5f) {
            smile.showDots = false;
            // For example, progress 0.25 gives 180 degrees. Values near 0.5 approach 360, one full
            // turn, before the angle resets to 0.
            smile.startAngle = 720 * smile.progress;
        } else {
            smile.showDots = true;
            smile.startAngle = 0;
        }
        smile.invalidate();
    }
}
