/*
 * Shows a short toast saying the web page failed to load and will close, then has the dialog's
 * closeHandler close it.
 */
package com.torvato.sdk.framework.web;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 网页加载失败：提示后关闭
 */
class ErrorHandler extends Handler {
	final SdkWebDialog dialog;

	ErrorHandler(SdkWebDialog webDialog) {
		dialog = webDialog;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		Toast.makeText(dialog.context, "网页加载失败，即将关闭..", Toast.LENGTH_SHORT).show();
		// The 1000 ms delay keeps the dialog open long enough for the toast to be read before the
		// dialog goes away.
		dialog.closeHandler.sendEmptyMessageDelayed(0, 1000);
	}
}
