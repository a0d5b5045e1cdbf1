/*
 * Passes user-switch results to the game. It reaches the PlatformManager through the owning
 * UserSwitchCallback's manager field, so the gameCallback current when the result arrives is the
 * one used.
 */
package com.torvato.sdk.msdk.controller;

import android.os.Bundle;

import com.torvato.sdk.m.interfaces.MsdkCallback;

class UserSwitchResultAdapter implements MsdkCallback {
    final UserSwitchCallback owner;

    UserSwitchResultAdapter(UserSwitchCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onFail(String msg) {
        this.owner.manager.gameCallback.onUserSwitchFail(msg);
    }

    @Override
    public void onSuccess(Bundle extra) {
        // Unlike logout, the success Bundle is handed on to the game as received.
        this.owner.manager.gameCallback.onUserSwitchSuccess(extra);
    }
}
