package com.torvato.sdk.app.login;

import android.content.DialogInterface;

class ShowAnimationListener implements DialogInterface.OnShowListener {
    final AutoLoginDialog dialog;

    ShowAnimationListener(AutoLoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        AutoLoginDialog autoLoginDialog = this.dialog;
        autoLoginDialog.slideIn(autoLoginDialog.contentLayout, this.dialog.context);
    }
}
