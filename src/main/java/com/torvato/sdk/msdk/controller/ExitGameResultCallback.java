/*
 * Maps an SDK exit result onto the game's exit callbacks. Success becomes onExitGameSuccess, while
 * cancel and failure both become onExitGameFail, and the error message and success bundle are
 * dropped.
 */
package com.torvato.sdk.msdk.controller;

import android.os.Bundle;

import com.torvato.sdk.framework.interfaces.SdkResultCallback;

/**
 * 退出游戏结果回调
 */
class ExitGameResultCallback implements SdkResultCallback {
    final PlatformManager manager;

    ExitGameResultCallback(PlatformManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(Bundle bundle) {
        manager.gameCallback.onExitGameSuccess();
    }

    @Override
    public void onCancel(String errorMsg) {
        manager.gameCallback.onExitGameFail();
    }

    @Override
    public void onFail(String errorMsg) {
        manager.gameCallback.onExitGameFail();
    }
}
