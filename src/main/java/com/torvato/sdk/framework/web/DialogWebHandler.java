/*
 * Handler that, on any message, loads the dialog's URL into its WebView. If the URL is empty or
 * there is no network connection, it shows a toast and asks the dialog's close handler to act one
 * second later.
 */
package com.torvato.sdk.framework.web;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.torvato.sdk.framework.utils.CommonUtil;

class DialogWebHandler extends Handler {
	final SdkWebDialog dialog;

	DialogWebHandler(SdkWebDialog webDialog) {
		dialog = webDialog;
	}

	@Override
	public void dispatchMessage(Message msg) {
		super.dispatchMessage(msg);
		if (TextUtils.isEmpty(dialog.url)){
			Toast.makeText(dialog.context, "网页已消失，即将关闭..", Toast.LENGTH_SHORT).show();
			// The return keeps the network check from running with an empty URL.
			dialog.closeHandler.sendEmptyMessageDelayed(0, 1000);
			return;
		}
		if (CommonUtil.isNetConnected(dialog.context)) {
			dialog.webView.loadUrl(dialog.url);
			// Background color 0 is fully transparent in ARGB, so content behind the dialog shows
			// through.
			if (dialog.transparent)
				dialog.webView.setBackgroundColor(0);
		} else {
			Toast.makeText(dialog.context, "当前无网络连接，即将关闭..", Toast.LENGTH_SHORT).show();
			dialog.closeHandler.sendEmptyMessageDelayed(0, 1000);
		}
	}
}
