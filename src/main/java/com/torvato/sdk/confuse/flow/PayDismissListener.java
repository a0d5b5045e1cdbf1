/*
 * When the pay web dialog closes, clears payDialogShowing so later onResume calls may show the
 * floating ball, and shows it now through showFloat.
 */
package com.torvato.sdk.confuse.flow;

import android.content.Context;
import android.content.DialogInterface;

class PayDismissListener implements DialogInterface.OnDismissListener {
    final SdkManager manager;
    final Context context;

    PayDismissListener(SdkManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        SdkManager.payDialogShowing = false;
        manager.showFloat(context);
    }
}
