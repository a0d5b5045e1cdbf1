/*
 * Runnable that starts the platform's user login with the given context; the manager's platform
 * must be set before it runs.
 */
package com.torvato.sdk.msdk.controller;

import android.content.Context;

class LoginRunnable  implements Runnable {
    final MsdkManager controller;
    final Context context;

    LoginRunnable(MsdkManager manager, Context context) {
        controller = manager;
        this.context = context;
    }

    @Override
    public void run() {
        controller.platform.userLogin(context);
    }


}
