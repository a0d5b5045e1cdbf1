/*
 * Drives AutoLoginDialog's timed close: message 0 slides the content out and schedules message 1,
 * which notifies the listener and dismisses the dialog.
 */
package com.torvato.sdk.app.login;

import android.os.Handler;
import android.os.Message;

class AutoLoginHandler extends Handler {
    final AutoLoginDialog dialog;

    AutoLoginHandler(AutoLoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                dialog.slideOut(dialog.contentLayout, dialog.context);
                // The delay is delayFactor * 200 ms, which lets the 200 ms slide finish first.
                this.sendEmptyMessageDelayed(1, dialog.delayFactor * 200);
                break;
            case 1:
                dialog.listener.autoEnd();
                dialog.dismiss();
                break;
            default:
                break;
        }
    }
}
