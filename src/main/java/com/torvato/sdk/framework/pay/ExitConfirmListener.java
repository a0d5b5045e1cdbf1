/*
 * Dismisses the confirmation dialog first, then passes result code 2 to the pay dialog's
 * postResult, so the confirmation is gone before the result is handled.
 */
package com.torvato.sdk.framework.pay;

import android.view.View;

import com.torvato.sdk.confuse.dialog.AlertDialogBuilder;

/**
 * 退出支付确认：确定，关闭支付页（支付取消）
 */
class ExitConfirmListener implements View.OnClickListener {
	final PayWebDialog dialog;
	final AlertDialogBuilder confirmDialog;

	ExitConfirmListener(PayWebDialog dialog, AlertDialogBuilder confirmDialog) {
		this.dialog = dialog;
		this.confirmDialog = confirmDialog;
	}

	@Override
	public void onClick(View v) {
		confirmDialog.dismiss();
		dialog.postResult(2);
	}
}
