/*
 * Runs LoadingDialog's timing on the thread that built it: message 0 starts the smile and
 * schedules message 1 after state seconds, which marks the dialog shown and repeats a dismiss that
 * arrived earlier.
 */
package com.torvato.sdk.framework.view.loading;

import android.os.Handler;
import android.os.Message;

class SmileHandler extends Handler {
    final LoadingDialog dialog;

    SmileHandler(LoadingDialog loadingDialog) {
        super();
        dialog = loadingDialog;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);

        switch (message.what) {
            case 0:
                dialog.smile.start();
                sendEmptyMessageDelayed(1, dialog.state * 1000);
                break;
            case 1:
                dialog.shown = true;
                if (dialog.dismissPending) {
                    dialog.dismiss();
                }
                break;
        }
    }
}
