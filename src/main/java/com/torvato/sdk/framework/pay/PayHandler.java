/*
 * Turns result codes sent through PayWebDialog.postResult into UI actions on the handler's thread.
 * Each message first stops any page load and closes the dialog. Code 1 is reported as success, 0
 * as failure and 2 as cancel, each with localized text, and 3 is only logged. Any other code just
 * closes the dialog.
 */
package com.torvato.sdk.framework.pay;

import android.os.Handler;
import android.os.Message;

import com.torvato.sdk.framework.utils.CommonUtil;

class PayHandler extends Handler {
	final  PayWebDialog dialog;

	    public PayHandler(PayWebDialog dialog) {
			super();
			this.dialog = dialog;
		}
	    @Override
	    public void handleMessage(Message msg) {
	        super.handleMessage(msg);
	        // The load is stopped before dismiss, because PayWebDialog.dismiss destroys the web
	        // view.
	        try {
	        	if (this.dialog.webView != null) {
	        		this.dialog.webView.stopLoading();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
	        if (this.dialog.isShowing()) {
				this.dialog.dismiss();
			}
	        switch (msg.what) {
			case 1:
				this.dialog.notifySuccess();
				break;
			case 0:
				this.dialog.notifyFail(CommonUtil.getStringByName("torvato_pay_state_fail",
						this.dialog.context));
				break;
			case 2:
				this.dialog.notifyCancel(CommonUtil.getStringByName("torvato_pay_state_cancel",
						this.dialog.context));
				break;
			case 3:
				this.dialog.logEvent("支付跳转");
				break;
			default:
				break;
			}
	    }
	}
