/*
 * Runnable that starts the platform's user account switch with the given context; the manager's
 * platform must already be set.
 */
package com.torvato.sdk.msdk.controller;

import android.content.Context;

class SwitchRunnable  implements Runnable {
    final MsdkManager controller;
    final Context context;
   SwitchRunnable(MsdkManager manager, Context context) {
       controller = manager;
       this.context = context;
   }

    @Override
    public void run() {
        controller.platform.userSwitch(context);
    }
}
