/*
 * Runs on the main looper, posted there by SdkManager.userExit, and shows the exit dialog. It
 * resolves the cancel text from the string resources first so that ExitCancelCallback can report
 * it on failure; the callback field may be null.
 */
package com.torvato.sdk.confuse.flow;

import android.content.Context;

import com.torvato.sdk.framework.interfaces.SdkResultCallback;
import com.torvato.sdk.framework.utils.CommonUtil;
import com.torvato.sdk.msdk.utils.MViewUtil;

class ExitDialogRunnable implements Runnable {
    final SdkManager manager;
    final Context context;
    final SdkResultCallback callback;

    ExitDialogRunnable(SdkManager manager, Context context, SdkResultCallback callback) {
        this.manager = manager;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void run() {
        String cancelText = CommonUtil.getStringByName("torvato_exit_tips_cancel", context);
        MViewUtil.showAndoridExit(context, new ExitCancelCallback(this, cancelText));
    }
}
