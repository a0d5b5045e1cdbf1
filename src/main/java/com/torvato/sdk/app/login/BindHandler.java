/*
 * Dismisses the bind dialog on any message, checking first that it is still showing, so a late
 * message does nothing.
 */
package com.torvato.sdk.app.login;

import android.os.Handler;
import android.os.Message;

/**
 * 返回键关闭绑定弹窗
 */
class BindHandler extends Handler {
    final BindDialog dialog;

    BindHandler(BindDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
