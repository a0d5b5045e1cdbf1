/*
 * Lets the user drag the ball. On press it stops the collapse timer and records the window
 * position and the finger's offset from it. On move it keeps that offset constant. On release or
 * cancel, a shift under 12 pixels on both axes counts as a click, and then the ball snaps to the
 * nearer edge.
 */
package com.torvato.sdk.confuse.floatmenu;

import android.view.MotionEvent;
import android.view.View;

class FloatTouchListener implements View.OnTouchListener {
    private int downX;
    private int downY;
    private float touchOffsetX;
    private float touchOffsetY;
    final FloatBall owner;

    FloatTouchListener(FloatBall floatBall) {
        this.owner = floatBall;
    }

    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning false while the menu shows lets the view's own click handling run, which
        // closes the menu.
        if (this.owner.popup != null && this.owner.popup.isShowing()) {
            return false;
        }
        int action = motionEvent.getAction();
        if (action != MotionEvent.ACTION_DOWN) {
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                // Barely moved since the press: treat it as a click
                if (Math.abs(this.owner.layoutParams.x - this.downX) < 12 && Math.abs(this.owner.layoutParams.y - this.downY) < 12) {
                    this.owner.floatView.performClick();
                }
                this.owner.snapToEdge();
            } else if (action == MotionEvent.ACTION_MOVE) {
                this.owner.moveTo(motionEvent.getRawX() - this.touchOffsetX, motionEvent.getRawY() - this.touchOffsetY);
            }
            return true;
        }
        this.owner.cancelAutoHide();
        this.downX = this.owner.layoutParams.x;
        this.downY = this.owner.layoutParams.y;
        // For example, a finger at raw x 530 on a ball at x 500 gives offset 30, so a move to 600
        // places the ball at 570.
        this.touchOffsetX = motionEvent.getRawX() - this.downX;
        this.touchOffsetY = motionEvent.getRawY() - this.downY;
        return true;
    }
}
