/*
 * Toggles the download from the start button. While downloading, it clears the flag, restores the
 * start label and pauses; otherwise it goes through the network check, which may ask before
 * starting.
 */
package com.torvato.sdk.ui.views;

import android.view.View;

class UpdateStartClickListener implements android.view.View.OnClickListener {
    final UpdateDialog dialog;

    UpdateStartClickListener(UpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (dialog.downloading) {
            dialog.downloading = false;
            dialog.startButton.setText(dialog.getStringByName("torvato_update_start"));
            dialog.pauseDownload(dialog.downloadUrl);
        } else {
            dialog.checkNetworkAndDownload(dialog.downloadUrl);
        }
    }
}
