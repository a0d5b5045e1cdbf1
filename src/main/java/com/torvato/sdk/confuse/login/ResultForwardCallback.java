/*
 * Forwards a page's login result to the container's caller callback, dismissing the dialog only on
 * success; a cancel is ignored.
 */
package com.torvato.sdk.confuse.login;

import android.os.Bundle;

import com.torvato.sdk.framework.interfaces.SdkResultCallback;

class ResultForwardCallback implements SdkResultCallback {
    final LoginContainer container;

    ResultForwardCallback(LoginContainer container) {
        this.container = container;
    }

    @Override
    public void onCancel(String desc) {
    }

    @Override
    public void onSuccess(Bundle data) {
        this.container.getResultCallback().onSuccess(data);
        // Dismissed only after the caller has been told, and only on success, so after a failure
        // the dialog stays open.
        this.container.dismissDialog();
    }

    @Override
    public void onFail(String reason) {
        this.container.getResultCallback().onFail(reason);
    }
}
