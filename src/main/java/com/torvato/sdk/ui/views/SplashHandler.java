/*
 * Ends the splash when the delayed message arrives: it ignores the message code, closes the dialog
 * and then notifies the callback if one is set.
 */
package com.torvato.sdk.ui.views;

import android.os.Handler;
import android.os.Message;

class SplashHandler extends Handler {
    final SplashDialog dialog;

    SplashHandler(SplashDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        this.dialog.dismiss();
        if (this.dialog.callback != null) {
            this.dialog.callback.onEnd();
        }

    }
}
