/*
 * Dismiss listener that finishes the owning SdkWebActivity whenever the dialog it is attached to
 * is dismissed, however that dismissal happens.
 */
package com.torvato.sdk.framework.web;

import android.content.DialogInterface;

class ActivityFinishListener implements DialogInterface.OnDismissListener {
	final SdkWebActivity activity;

	ActivityFinishListener(SdkWebActivity webActivity) {
		activity = webActivity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.finish();
	}
}
