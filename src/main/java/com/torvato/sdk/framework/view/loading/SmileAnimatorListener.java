/*
 * When the animation ends, turns the dots off and redraws, so the final frame shows none even
 * though updates in the second half showed them.
 */
package com.torvato.sdk.framework.view.loading;

import android.animation.AnimatorListenerAdapter;
import android.animation.Animator;

/**
 * 笑脸动画结束时收起眼睛
 */
class SmileAnimatorListener extends AnimatorListenerAdapter {
    final LoadingSmile smile;

    SmileAnimatorListener(LoadingSmile loadingSmile) {
        smile = loadingSmile;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        smile.showDots = false;
        smile.invalidate();
    }
}
