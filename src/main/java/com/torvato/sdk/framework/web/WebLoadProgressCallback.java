/*
 * Load callback that only tracks progress. Start, finish and error are no-ops, and each progress
 * step rewrites the dialog's loading title.
 */
package com.torvato.sdk.framework.web;

import com.torvato.sdk.framework.utils.CommonUtil;

class WebLoadProgressCallback implements SdkWebCallback {
	final SdkWebDialog dialog;

	WebLoadProgressCallback(SdkWebDialog webDialog) {
		dialog = webDialog;
	}

	@Override
	public void loadError(String error) {

	}

	@Override
	public void loadFinish() {

	}

	@Override
	public void loadStart(String url) {

	}

	@Override
	public void loading(int progress) {
		String title = CommonUtil.getStringByName("torvato_loading", dialog.context);
		// For progress 42 the title becomes the torvato_loading string followed by "42%".
		title = title + progress + "%";
		dialog.updateLoadingTitle(title);
	}
}
