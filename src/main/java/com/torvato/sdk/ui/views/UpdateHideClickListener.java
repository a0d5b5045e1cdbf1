/*
 * Hide runs the network check and download path, then goes to the home screen for a forced update
 * or otherwise closes the dialog.
 */
package com.torvato.sdk.ui.views;

import android.view.View;

class UpdateHideClickListener implements android.view.View.OnClickListener {
    final UpdateDialog dialog;

    UpdateHideClickListener(UpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.checkNetworkAndDownload(dialog.downloadUrl);
        if (dialog.forceUpdate) {
            dialog.goHome();
        } else {
            dialog.dismiss();
        }
    }
}
