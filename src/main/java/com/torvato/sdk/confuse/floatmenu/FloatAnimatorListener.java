/*
 * Runs when the snap-to-edge animation ends. It restarts the three-second collapse timer and saves
 * the final window position under float_ball_x and float_ball_y, which FloatBall.addToWindow reads
 * back when the view is next attached.
 */
package com.torvato.sdk.confuse.floatmenu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.torvato.open.utils.SpUtils;

class FloatAnimatorListener extends AnimatorListenerAdapter {
    final FloatBall owner;

    FloatAnimatorListener(FloatBall floatBall) {
        this.owner = floatBall;
    }

    public void onAnimationEnd(Animator animator) {
        this.owner.scheduleAutoHide();
        SpUtils.put(this.owner.activity, "float_ball_x", Integer.valueOf(this.owner.layoutParams.x));
        SpUtils.put(this.owner.activity, "float_ball_y", Integer.valueOf(this.owner.layoutParams.y));
    }
}
