/*
 * Closes the mobile-network download prompt built in UpdateDialog.checkNetworkAndDownload without
 * starting a download, so the update dialog keeps its current state.
 */
package com.torvato.sdk.ui.views;

import android.view.View;

import com.torvato.sdk.confuse.dialog.AlertDialogBuilder;

class DialogCancelClickListener implements android.view.View.OnClickListener {
    final AlertDialogBuilder builder;
    final UpdateDialog dialog;

    DialogCancelClickListener(UpdateDialog dialog, AlertDialogBuilder builder) {
        this.dialog = dialog;
        this.builder = builder;
    }

    public void onClick(View view) {
        builder.dismiss();
    }
}
