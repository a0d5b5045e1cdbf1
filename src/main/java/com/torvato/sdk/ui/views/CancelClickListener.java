/*
 * Handles the money dialog's cancel button: it tells the callback, if one is set, and then always
 * closes the dialog.
 */
package com.torvato.sdk.ui.views;

import android.view.View;

class CancelClickListener implements android.view.View.OnClickListener {
    final MoneySelectDialog dialog;

    CancelClickListener(MoneySelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (this.dialog.callback != null) {
            this.dialog.callback.onCancel();
        }

        this.dialog.dismiss();
    }
}
