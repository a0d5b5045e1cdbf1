/*
 * SdkFacade.hideFloat posts this to the main looper so the controller hides the float ball on the
 * UI thread.
 */
package com.torvato.sdk.confuse.facade;

import android.content.Context;

class HideFloatRunnable implements Runnable {
    final Context context;
    final SdkFacade facade;

    HideFloatRunnable(SdkFacade sdkFacade, Context context) {
        this.facade = sdkFacade;
        this.context = context;
    }

    public void run() {
        this.facade.controller.hideFloat(this.context);
    }
}
