/*
 * Wraps the game's callback and passes most events straight through, adding side effects for
 * logout, exit and user switch. A logout sets the manager's loggedOut flag, which turns the next
 * user-switch result into a login result.
 */
package com.torvato.sdk.msdk.controller;

import android.os.Bundle;

import com.torvato.sdk.confuse.common.SessionManager;
import com.torvato.sdk.m.IFoxMsdkCallback;

import java.util.HashMap;

/**
 * 平台回调包装类
 */
class PlatformCallbackWrapper implements IFoxMsdkCallback {
    final PlatformManager manager;
    final IFoxMsdkCallback callback;

    PlatformCallbackWrapper(PlatformManager manager, IFoxMsdkCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onInitSuccess() {
        callback.onInitSuccess();
    }

    @Override
    public void onInitFail(String errorMsg) {
        callback.onInitFail(errorMsg);
    }

    @Override
    public void onLoginSuccess(Bundle bundle) {
        callback.onLoginSuccess(bundle);
    }

    @Override
    public void onLoginFail(String errorMsg) {
        callback.onLoginFail(errorMsg);
    }

    @Override
    public void onLogoutSuccess() {
        manager.loggedOut = true;
        // The session is cleared before the game hears of the logout.
        SessionManager.clear();
        callback.onLogoutSuccess();
    }

    @Override
    public void onLogoutFail(String errorMsg) {
        callback.onLogoutFail(errorMsg);
    }

    @Override
    public void onPaySuccess(Bundle bundle) {
        callback.onPaySuccess(bundle);
    }

    @Override
    public void onPayFail(String errorMsg) {
        callback.onPayFail(errorMsg);
    }

    @Override
    public void onExitGameSuccess() {
        HashMap<String, String> roleInfo = manager.roleInfos;
        // The exitGame role event is sent only if role info was stored, and it is sent before the
        // game is told.
        if (roleInfo != null) {
            manager.sendRoleEvent("exitGame", roleInfo);
        }
        callback.onExitGameSuccess();
    }

    @Override
    public void onExitGameFail() {
        callback.onExitGameFail();
    }

    @Override
    public void onUserSwitchSuccess(Bundle bundle) {
        // A switch after a logout is reported as a login and clears the flag; otherwise it stays a
        // switch.
        if (manager.loggedOut) {
            manager.loggedOut = false;
            callback.onLoginSuccess(bundle);
        } else {
            callback.onUserSwitchSuccess(bundle);
        }
    }

    @Override
    public void onUserSwitchFail(String errorMsg) {
        // The flag is not cleared on failure, so a later successful switch is still reported as a
        // login.
        if (manager.loggedOut) {
            callback.onLoginFail(errorMsg);
        } else {
            callback.onUserSwitchFail(errorMsg);
        }
    }
}
