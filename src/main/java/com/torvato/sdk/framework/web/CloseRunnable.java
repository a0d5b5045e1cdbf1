/*
 * Closes the auth web dialog held by the given AuthJsInterface, then tells that interface's
 * callback, if one is set, that verification was not completed.
 */
package com.torvato.sdk.framework.web;

import com.torvato.sdk.framework.interfaces.DialogCallback;

/**
 * 认证页关闭：未完成认证
 */
class CloseRunnable implements Runnable {
	final AuthJsInterface jsInterface;

	CloseRunnable(AuthJsInterface authJsInterface) {
		jsInterface = authJsInterface;
	}

	@Override
	public void run() {
		jsInterface.dialog.closeDialog();
		DialogCallback callback = jsInterface.callback;
		if (callback != null) {
			callback.onFail("认证未完成");
		}
	}
}
