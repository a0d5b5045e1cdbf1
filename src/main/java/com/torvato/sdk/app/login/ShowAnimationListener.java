/*
 * Starts AutoLoginDialog's slide-in animation on its contentLayout when the dialog reports that it
 * has been shown.
 */
package com.torvato.sdk.app.login;

import android.content.DialogInterface;

class ShowAnimationListener implements DialogInterface.OnShowListener {
    final AutoLoginDialog dialog;

    ShowAnimationListener(AutoLoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        this.dialog.slideIn(this.dialog.contentLayout, this.dialog.context);
    }
}
