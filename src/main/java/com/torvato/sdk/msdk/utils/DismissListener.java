/*
 * Dismiss listener for the tips dialog: when the dialog closes, it calls dismiss again and reports
 * a failure with the message "dismiss" if a callback was given.
 */
package com.torvato.sdk.msdk.utils;

import android.content.DialogInterface;

import com.torvato.sdk.framework.interfaces.ResultCallback;
import com.torvato.sdk.confuse.dialog.AlertDialogBuilder;

final class DismissListener implements DialogInterface.OnDismissListener {
    final AlertDialogBuilder dialog;
    final ResultCallback callback;

    DismissListener(AlertDialogBuilder dialogBuilder, ResultCallback resultCallback) {
        this.dialog = dialogBuilder;
        this.callback = resultCallback;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        dialog.dismiss();
        if (callback != null) {
            // The failure is reported on every dismiss that reaches this listener, whatever closed
            // the dialog.
            callback.onFail("dismiss");
        }
    }
}
