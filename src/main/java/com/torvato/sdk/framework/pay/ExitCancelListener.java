/*
 * Closes only the confirmation dialog, so the pay page stays open and no result is posted to the
 * pay dialog.
 */
package com.torvato.sdk.framework.pay;

import android.view.View;

import com.torvato.sdk.confuse.dialog.AlertDialogBuilder;

/**
 * 退出支付确认：取消，继续支付
 */
class ExitCancelListener implements View.OnClickListener {
	final PayWebDialog dialog;
	final AlertDialogBuilder confirmDialog;

	ExitCancelListener(PayWebDialog dialog, AlertDialogBuilder confirmDialog) {
		this.dialog = dialog;
		this.confirmDialog = confirmDialog;
	}

	@Override
	public void onClick(View v) {
		confirmDialog.dismiss();
	}
}
