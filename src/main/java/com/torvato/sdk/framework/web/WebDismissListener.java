/*
 * Reports success to the given ResultCallback whenever the dialog this listener is attached to is
 * dismissed, whatever the cause; a null callback means nothing is reported.
 */
package com.torvato.sdk.framework.web;

import android.content.DialogInterface;

import com.torvato.sdk.framework.interfaces.ResultCallback;

/**
 * 网页弹窗关闭后回调
 */
class WebDismissListener implements DialogInterface.OnDismissListener {
	final ResultCallback callback;

	WebDismissListener(ResultCallback resultCallback) {
		callback = resultCallback;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if (callback != null) {
			callback.onSuccess();
		}
	}
}
