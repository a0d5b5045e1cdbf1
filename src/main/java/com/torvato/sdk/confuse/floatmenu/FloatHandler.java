/*
 * Main-looper handler owned by FloatBall; message 16, which scheduleAutoHide queues with a 3000 ms
 * delay, collapses the ball, and other codes are ignored.
 */
package com.torvato.sdk.confuse.floatmenu;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class FloatHandler extends Handler {
    final FloatBall owner;

    FloatHandler(FloatBall floatBall, Looper looper) {
        super(looper);
        this.owner = floatBall;
    }

    public void handleMessage(Message message) {
        super.handleMessage(message);
        // Idle timeout: tuck the ball against the screen edge
        if (message.what == 16) {
            this.owner.setCollapsed(true);
        }
    }
}
