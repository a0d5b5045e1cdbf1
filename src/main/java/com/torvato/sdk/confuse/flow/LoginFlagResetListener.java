/*
 * Clears the static loginDialogShowing flag when a login dialog closes, so that onResume may show
 * the floating ball again.
 */
package com.torvato.sdk.confuse.flow;

import android.content.DialogInterface;

class LoginFlagResetListener implements DialogInterface.OnDismissListener {
    final SdkManager manager;

    LoginFlagResetListener(SdkManager manager) {
        this.manager = manager;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        SdkManager.loginDialogShowing = false;
    }
}
