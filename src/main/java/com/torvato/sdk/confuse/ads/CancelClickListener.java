/*
 * Closes the resume-download dialog built in AdUtils.retryPendingDownload without starting
 * anything; the saved record was already cleared, so the download is not offered again.
 */
package com.torvato.sdk.confuse.ads;

import android.view.View;

import com.torvato.sdk.confuse.dialog.AlertDialogBuilder;

final class CancelClickListener implements View.OnClickListener {
    final AlertDialogBuilder alertDialogBuilder;

    CancelClickListener(AlertDialogBuilder alertDialogBuilder) {
        this.alertDialogBuilder = alertDialogBuilder;
    }

    @Override
    public void onClick(View v) {
        alertDialogBuilder.dismiss();
    }
}
