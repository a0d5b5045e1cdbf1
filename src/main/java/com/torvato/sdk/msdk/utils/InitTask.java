/*
 * Deferred task that sets the OAID helper's debug flag from the shared debug setting and then asks
 * it for the OAID using the application context.
 */
package com.torvato.sdk.msdk.utils;

import android.app.Application;

import com.torvato.open.utils.Constants;
import com.torvato.sdk.confuse.ads.OaidBridge;

final class InitTask implements Runnable {
    final Application application;

    InitTask(Application application) {
        this.application = application;
    }

    @Override
    public void run() {
        // The flag is set first so that it already applies to the read below.
        OaidBridge.setDebug(Constants.isDebug);
        OaidBridge.getOaid(application.getApplicationContext());
    }
}
