/*
 * Exit callback: on success, when isNewSdk is false, it first asks platformCore to exit the game
 * and then tells the game that exit succeeded. Only success reaches the game callback.
 */
package com.torvato.sdk.msdk.controller;

import android.content.Context;

import com.torvato.sdk.framework.interfaces.ResultCallback;

/**
 * 退出游戏回调
 */
class ExitGameCallback implements ResultCallback {
    final PlatformManager manager;
    final Context context;

    ExitGameCallback(PlatformManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void onSuccess() {
        if (!manager.isNewSdk()) {
            manager.platformCore.mExitGame(context);
        }
        manager.gameCallback.onExitGameSuccess();
    }

    @Override
    public void onFail(String errorMsg) {
    }
}
