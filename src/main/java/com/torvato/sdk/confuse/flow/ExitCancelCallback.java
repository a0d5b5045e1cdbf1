/*
 * Relays the exit dialog's result to the game's callback. A failure reports the cancel text from
 * ExitDialogRunnable instead of the dialog's own content, a success reports an empty Bundle, and a
 * null callback makes both do nothing.
 */
package com.torvato.sdk.confuse.flow;

import android.os.Bundle;

import com.torvato.sdk.framework.interfaces.ResultCallback;
import com.torvato.sdk.framework.interfaces.SdkResultCallback;

class ExitCancelCallback implements ResultCallback {
    final ExitDialogRunnable runner;
    final String cancelText;

    ExitCancelCallback(ExitDialogRunnable runner, String cancelText) {
        this.runner = runner;
        this.cancelText = cancelText;
    }

    @Override
    public void onFail(String content) {
        if (runner.callback != null) {
            runner.callback.onFail(cancelText);
        }
    }

    @Override
    public void onSuccess() {
        if (runner.callback != null) {
            runner.callback.onSuccess(new Bundle());
        }
    }
}
