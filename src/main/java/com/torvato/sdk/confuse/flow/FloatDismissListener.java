/*
 * Used for the bind dialog opened by showConfirmDialog: on dismiss it asks the manager to show the
 * floating ball, which appears only if canShowFloat passes.
 */
package com.torvato.sdk.confuse.flow;

import android.content.Context;
import android.content.DialogInterface;

class FloatDismissListener implements DialogInterface.OnDismissListener {
    final SdkManager manager;
    final Context context;

    FloatDismissListener(SdkManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        manager.showFloat(context);
    }
}
