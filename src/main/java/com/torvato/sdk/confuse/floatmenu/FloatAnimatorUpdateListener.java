package com.torvato.sdk.confuse.floatmenu;

import android.animation.ValueAnimator;

class FloatAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final FloatBall owner;

    FloatAnimatorUpdateListener(FloatBall floatBall) {
        this.owner = floatBall;
    }

    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        int intValue = (Integer) valueAnimator.getAnimatedValue();
        System.out.println("x = " + intValue);
        this.owner.moveTo(intValue, this.owner.layoutParams.y);
    }
}
