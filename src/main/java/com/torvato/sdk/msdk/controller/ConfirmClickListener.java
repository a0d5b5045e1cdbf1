/*
 * Click handler for a dialog's confirm button: it closes the dialog and reports success to the
 * supplied callback.
 */
package com.torvato.sdk.msdk.controller;

import android.os.Bundle;
import android.view.View;

import com.torvato.sdk.m.interfaces.MsdkCallback;
import com.torvato.sdk.confuse.dialog.AlertDialogBuilder;

/**
 * 监听确认监听器
 */
class ConfirmClickListener    implements View.OnClickListener {
    final MsdkManager controller;
    final AlertDialogBuilder dialog;
    final MsdkCallback callback;

    ConfirmClickListener(MsdkManager manager, AlertDialogBuilder dialogBuilder, MsdkCallback msdkCallback) {
        controller = manager;
        dialog = dialogBuilder;
        callback = msdkCallback;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // An empty Bundle is passed, so receivers get no payload from this click, only the success
        // signal.
        callback.onSuccess(new Bundle());
    }
}
