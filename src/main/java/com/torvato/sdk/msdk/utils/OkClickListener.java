/*
 * Click handler for the OK button of the tips dialog: it closes the dialog, then reports success
 * if a callback was given.
 */
package com.torvato.sdk.msdk.utils;

import android.view.View;

import com.torvato.sdk.framework.interfaces.ResultCallback;
import com.torvato.sdk.confuse.dialog.AlertDialogBuilder;

final class OkClickListener implements View.OnClickListener {
    final AlertDialogBuilder dialog;
    final ResultCallback callback;

    OkClickListener(AlertDialogBuilder dialogBuilder, ResultCallback resultCallback) {
        this.dialog = dialogBuilder;
        this.callback = resultCallback;
    }

    @Override
    public void onClick(View v) {
        // Dismiss happens before onSuccess, so the dialog is closed by the time the caller reacts.
        dialog.dismiss();
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
