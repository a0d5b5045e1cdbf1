/*
 * Click handler for a dialog's cancel button: it closes the dialog and reports failure to the
 * supplied callback with a fixed cancel message.
 */
package com.torvato.sdk.msdk.controller;

import android.view.View;

import com.torvato.sdk.m.interfaces.MsdkCallback;
import com.torvato.sdk.confuse.dialog.AlertDialogBuilder;

/**
 * 监听取消监听器
 */
class CancelClickListener    implements View.OnClickListener {
    final MsdkManager controller;
    final AlertDialogBuilder dialog;
    final MsdkCallback callback;

    CancelClickListener(MsdkManager manager, AlertDialogBuilder dialogBuilder, MsdkCallback msdkCallback) {
        controller = manager;
        dialog = dialogBuilder;
        callback = msdkCallback;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the callback runs, so the dialog is already gone when the
        // failure is handled.
        dialog.dismiss();
        callback.onFail("取消");
    }
}
