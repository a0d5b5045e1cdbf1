/*
 * JavaScript bridge for the auth dialog. It extends the base bridge and sends auth results, close
 * requests and exit requests from page script to the UI thread. Each request goes through its own
 * Runnable, which holds a back-reference to this object so it can reach the dialog and callback
 * fields.
 */
package com.torvato.sdk.framework.web;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.torvato.sdk.framework.interfaces.DialogCallback;
import com.torvato.sdk.framework.web.plugs.SdkWebJsInterface;

final class AuthJsInterface extends SdkWebJsInterface {
	final SdkWebDialog dialog;
	final DialogCallback callback;

	AuthJsInterface(Activity activity, SdkWebDialog webDialog, DialogCallback dialogCallback) {
		super(activity);
		dialog = webDialog;
		callback = dialogCallback;
	}

	@JavascriptInterface
	public void authInfo(final String data) {
		printLog("authResult data = " + data);

		// Bridge methods run off the UI thread, so closing the dialog and firing the callback
		// happen in a Runnable posted to jsContext.
		jsContext.runOnUiThread(new AuthResultRunnable(this, data));
	}

	@Override
	@JavascriptInterface
	public void enClose() {
		printLog("enClose");
		jsContext.runOnUiThread(new CloseRunnable(this));
	}

	@JavascriptInterface
	public void exitApp() {
		printLog("exitApp");
		jsContext.runOnUiThread(new ExitRunnable(this));
	}
}
