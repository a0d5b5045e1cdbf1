/*
 * SdkFacade.showFloat posts this to the main looper so the controller shows the float ball on the
 * UI thread.
 */
package com.torvato.sdk.confuse.facade;

import android.content.Context;

class ShowFloatRunnable implements Runnable {
    final Context context;
    final SdkFacade facade;

    ShowFloatRunnable(SdkFacade sdkFacade, Context context) {
        this.facade = sdkFacade;
        this.context = context;
    }

    public void run() {
        this.facade.controller.showFloat(this.context);
    }
}
