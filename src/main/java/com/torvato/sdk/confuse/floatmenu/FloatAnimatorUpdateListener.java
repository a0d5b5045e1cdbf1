/*
 * Applies each animated x value from FloatBall.snapToEdge through moveTo while keeping the current
 * y, so the ball slides horizontally to the edge.
 */
package com.torvato.sdk.confuse.floatmenu;

import android.animation.ValueAnimator;

class FloatAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final FloatBall owner;

    FloatAnimatorUpdateListener(FloatBall floatBall) {
        this.owner = floatBall;
    }

    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        int x = (Integer) valueAnimator.getAnimatedValue();
        System.out.println("x = " + x);
        this.owner.moveTo(x, this.owner.layoutParams.y);
    }
}
