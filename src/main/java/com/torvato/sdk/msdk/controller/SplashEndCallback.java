/*
 * Platform initialisation starts when the splash screen finishes, so platform init waits for the
 * splash to end.
 */
package com.torvato.sdk.msdk.controller;

import com.torvato.sdk.ui.views.SplashDialog;

/**
 * 闪屏
 */
class SplashEndCallback implements SplashDialog.SplashCallback {
    final MsdkManager controller;

    SplashEndCallback(MsdkManager manager) {
        controller = manager;
    }


    @Override
    public void onEnd() {
        controller.initPlatform();
    }
}
