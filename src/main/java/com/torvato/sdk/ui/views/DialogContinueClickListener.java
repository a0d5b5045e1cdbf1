/*
 * Handles the continue button of the mobile-network prompt: it closes the prompt first, then
 * starts downloading the URL captured when the prompt was built.
 */
package com.torvato.sdk.ui.views;

import android.view.View;

import com.torvato.sdk.confuse.dialog.AlertDialogBuilder;

class DialogContinueClickListener implements android.view.View.OnClickListener {
    final String url;
    final UpdateDialog dialog;
    final AlertDialogBuilder builder;

    DialogContinueClickListener(UpdateDialog dialog, AlertDialogBuilder builder, String url) {
        this.dialog = dialog;
        this.builder = builder;
        this.url = url;
    }

    @Override
    public void onClick(View view) {
        builder.dismiss();
        dialog.startDownload(url);
    }
}
