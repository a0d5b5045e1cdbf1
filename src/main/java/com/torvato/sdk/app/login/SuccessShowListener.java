/*
 * As soon as the auto-login success dialog is shown, starts the slide-in animation on that
 * dialog's content layout.
 */
package com.torvato.sdk.app.login;

import android.content.DialogInterface;

class SuccessShowListener implements DialogInterface.OnShowListener {
    final AutoLoginSuccessDialog dialog;

    SuccessShowListener(AutoLoginSuccessDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        this.dialog.slideIn(this.dialog.contentLayout, this.dialog.context);
    }
}
