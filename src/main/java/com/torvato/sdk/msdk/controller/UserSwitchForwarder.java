/*
 * Last step of a user switch after handleLoginSuccess. It reports the outcome through the
 * manager's gameCallback: success with the given bundle, failure with its message.
 */
package com.torvato.sdk.msdk.controller;

import android.os.Bundle;

import com.torvato.sdk.m.interfaces.MsdkCallback;

/**
 * 切换用户回调转发
 */
class UserSwitchForwarder implements MsdkCallback {
    final UserSwitchResultCallback switchCallback;

    UserSwitchForwarder(UserSwitchResultCallback switchCallback) {
        this.switchCallback = switchCallback;
    }

    @Override
    public void onSuccess(Bundle bundle) {
        switchCallback.manager.gameCallback.onUserSwitchSuccess(bundle);
    }

    @Override
    public void onFail(String errorMsg) {
        switchCallback.manager.gameCallback.onUserSwitchFail(errorMsg);
    }
}
