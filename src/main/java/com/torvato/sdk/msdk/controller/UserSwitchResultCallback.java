/*
 * SDK user-switch result: success goes through the manager's login handling, with a
 * UserSwitchForwarder to finish it. Cancel reports the fixed switch_cancel, and failure forwards
 * the SDK's message.
 */
package com.torvato.sdk.msdk.controller;

import android.os.Bundle;

import com.torvato.sdk.framework.interfaces.SdkResultCallback;

/**
 * 切换用户结果回调
 */
class UserSwitchResultCallback implements SdkResultCallback {
    final PlatformManager manager;

    UserSwitchResultCallback(PlatformManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(Bundle bundle) {
        manager.handleLoginSuccess(bundle, new UserSwitchForwarder(this));
    }

    @Override
    public void onCancel(String errorMsg) {
        manager.gameCallback.onUserSwitchFail("switch_cancel");
    }

    @Override
    public void onFail(String errorMsg) {
        manager.gameCallback.onUserSwitchFail(errorMsg);
    }
}
