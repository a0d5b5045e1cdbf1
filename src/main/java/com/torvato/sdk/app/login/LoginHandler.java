/*
 * Any message, whatever its what value, dismisses the login dialog and then reports a cancel with
 * fixed text if the dialog has a result callback.
 */
package com.torvato.sdk.app.login;

import android.os.Handler;
import android.os.Message;

class LoginHandler extends Handler {
    final LoginDialog dialog;

    LoginHandler(LoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        //返回键：关闭登录框并通知取消
        dialog.dismiss();
        if (dialog.resultCallback != null) {
            dialog.resultCallback.onCancel("取消登录");
        }
    }
}
