/*
 * Dismiss listener that finishes the SdkWebActivity it was built with, so closing that activity's
 * web dialog also ends the activity.
 */
package com.torvato.sdk.s.core.activity;

import android.content.DialogInterface;

class FinishOnDismissListener implements DialogInterface.OnDismissListener {
    final SdkWebActivity activity;

    FinishOnDismissListener(SdkWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.finish();
    }
}
