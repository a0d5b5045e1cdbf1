/*
 * Forwards WebView load progress to an SdkWebCallback and opens the system file picker for file
 * inputs on the page. onShowFileChooser keeps the page's ValueCallback and starts the picker with
 * request code 1002. The hosting Activity must pass its onActivityResult here so the chosen files
 * reach that callback, which is then cleared. Only one pending picker callback is held at a time.
 */
package com.torvato.sdk.framework.web.plugs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.torvato.sdk.framework.web.SdkWebCallback;

/**
 * 网页加载进度及文件选择
 */
public class SdkWebChromeClient extends WebChromeClient {
	public static final int FILE_CHOOSER_REQUEST = 1002;
	private Context mContext;
	private SdkWebCallback mCallback;
	private ValueCallback<Uri[]> filePathCallback;

	public SdkWebChromeClient(Context mContext, SdkWebCallback mCallback) {
		this.mContext = mContext;
		this.mCallback = mCallback;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		if (mCallback != null) {
			mCallback.loading(newProgress);
		}
	}

	@Override
	public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, FileChooserParams params) {
		// Without an Activity there is no startActivityForResult; returning false tells the
		// WebView no picker was shown.
		if (!(mContext instanceof Activity)) {
			return false;
		}
		filePathCallback = callback;
		try {
			((Activity) mContext).startActivityForResult(params.createIntent(), FILE_CHOOSER_REQUEST);
		} catch (Exception e) {
			e.printStackTrace();
			// Clearing the callback here stops onActivityResult from answering a picker that never
			// opened.
			filePathCallback = null;
			return false;
		}
		return true;
	}

	/** 网页选择文件的结果 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != FILE_CHOOSER_REQUEST || filePathCallback == null) {
			return;
		}
		// parseResult gives null when the picker was cancelled, which tells the page that no file
		// was chosen.
		filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
		// Each callback may take only one value, so the reference is dropped after answering.
		filePathCallback = null;
	}
}
