/*
 * Turns logout results into calls on the PlatformManager's current gameCallback, and the extra
 * Bundle passed on success is dropped.
 */
package com.torvato.sdk.msdk.controller;

import android.os.Bundle;

import com.torvato.sdk.framework.interfaces.SdkResultCallback;

class LogoutResultAdapter implements SdkResultCallback {
    final PlatformManager manager;


    LogoutResultAdapter(PlatformManager manager) {
        this.manager = manager;
    }

    /**
     * A cancelled logout is swallowed, so the game gets neither a success nor a failure callback
     * for it.
     */
    @Override
    public void onCancel(String msg) {

    }

    @Override
    public void onFail(String msg) {
        this.manager.gameCallback.onLogoutFail(msg);
    }

    @Override
    public void onSuccess(Bundle extra) {
        this.manager.gameCallback.onLogoutSuccess();
    }
}
