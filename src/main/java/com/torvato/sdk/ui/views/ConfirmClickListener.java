/*
 * Validates the amount typed in the money dialog when confirm is pressed and, if it passes, hands
 * it to the dialog's callback and closes the dialog.
 */
package com.torvato.sdk.ui.views;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.torvato.sdk.framework.utils.CommonUtil;

class ConfirmClickListener implements android.view.View.OnClickListener {
    final MoneySelectDialog dialog;

    ConfirmClickListener(MoneySelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String moneyStr = this.dialog.moneyInput.getText().toString();
        if (TextUtils.isEmpty(moneyStr)) {
            String tipStr = CommonUtil.getStringByName("torvato_tips_pay_input_money", this.dialog.context);
            Toast.makeText(this.dialog.context, tipStr, Toast.LENGTH_SHORT).show();
        } else if (Integer.parseInt(moneyStr) > 100000) {
            String tipStr = CommonUtil.getStringByName("torvato_tips_pay_money_limit", this.dialog.context);
            Toast.makeText(this.dialog.context, tipStr, Toast.LENGTH_SHORT).show();
        } else if (this.dialog.callback != null) {
            this.dialog.callback.onConfirm(moneyStr);
            this.dialog.dismiss();
        }

    }
}
