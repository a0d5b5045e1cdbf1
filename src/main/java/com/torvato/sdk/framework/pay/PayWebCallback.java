/*
 * Routes web page loading events to PayWebDialog. A load start shows the loader, progress updates
 * its text, a finished load shows the dialog and hides the loader, and an error goes to the shared
 * static callback and a toast.
 */
package com.torvato.sdk.framework.pay;

import com.torvato.sdk.framework.interfaces.SdkResultCallback;
import com.torvato.sdk.framework.web.SdkWebCallback;

class PayWebCallback implements SdkWebCallback {
	final PayWebDialog dialog;
	PayWebCallback(PayWebDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public void loadError(String desc) {
		SdkResultCallback callback = PayWebDialog.callback;
		if (callback != null) {
	        callback.onFail(desc);
		}
		try {
			this.dialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Placed in finally so the toast still appears if dismiss throws.
			this.dialog.showToast(desc);
		}
	}

	@Override
	public void loadFinish() {
		try {
			this.dialog.show();
			this.dialog.dismissLoading();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void loadStart(String desc) {
		this.dialog.showLoading();
	}

	@Override
	public void loading(int process) {
		this.dialog.updateLoadingText(" " + process + " %");
	}


}
