/*
 * Closes the web dialog on any message, whatever its what or arguments; ErrorHandler posts one
 * here after a one-second delay.
 */
package com.torvato.sdk.framework.web;

import android.os.Handler;
import android.os.Message;

/**
 * 关闭网页弹窗
 */
class CloseHandler extends Handler {
	final SdkWebDialog dialog;

	CloseHandler(SdkWebDialog webDialog) {
		dialog = webDialog;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		dialog.closeDialog();
	}
}
