/*
 * Resumes a saved ad download when the user confirms the dialog from AdUtils.retryPendingDownload,
 * calling openOrDownload with the matched item and then closing the dialog. The context given must
 * be an Activity, since it is cast before the call.
 */
package com.torvato.sdk.confuse.ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.torvato.sdk.confuse.dialog.AlertDialogBuilder;

import org.json.JSONObject;

final class ConfirmClickListener implements View.OnClickListener {
    final Context context;
    final JSONObject ad_data;
    final AlertDialogBuilder alertDialogBuilder;

    ConfirmClickListener(Context context, JSONObject ad_data, AlertDialogBuilder alertDialogBuilder) {
        this.context = context;
        this.ad_data = ad_data;
        this.alertDialogBuilder = alertDialogBuilder;
    }

    @Override
    public void onClick(View v) {
        AdUtils.openOrDownload((Activity) context, ad_data);
        alertDialogBuilder.dismiss();
    }
}
