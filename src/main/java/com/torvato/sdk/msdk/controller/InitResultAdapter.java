/*
 * Relays the outcome of SDK initialisation to the game. Each result goes to whatever gameCallback
 * the PlatformManager holds at the moment the result arrives.
 */
package com.torvato.sdk.msdk.controller;

import com.torvato.sdk.framework.interfaces.ResultCallback;

class InitResultAdapter implements ResultCallback {
    final PlatformManager manager;

    InitResultAdapter(PlatformManager manager) {
        this.manager = manager;
    }

    @Override
    public void onFail(String msg) {
        this.manager.gameCallback.onInitFail(msg);
    }

    @Override
    public void onSuccess() {
        this.manager.gameCallback.onInitSuccess();
    }
}
