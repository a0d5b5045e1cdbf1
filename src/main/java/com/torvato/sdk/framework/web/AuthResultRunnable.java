/*
 * Delivers an auth result on the UI thread. It closes the dialog first, then passes the page's raw
 * data string on only if a callback was supplied.
 */
package com.torvato.sdk.framework.web;

import com.torvato.sdk.framework.interfaces.DialogCallback;

class AuthResultRunnable implements Runnable {
	final AuthJsInterface jsInterface;
	final String data;

	AuthResultRunnable(AuthJsInterface authJsInterface, String data) {
		jsInterface = authJsInterface;
		this.data = data;
	}

	@Override
	public void run() {
		jsInterface.dialog.closeDialog();
		DialogCallback callback = jsInterface.callback;
		if (callback != null) {
			callback.onSuccess(data);
		}
	}
}
