/*
 * Shows RegisterPage's normal clear icon only while the watched field has focus; setting it to
 * GONE on focus loss also removes its layout space.
 */
package com.torvato.sdk.confuse.login;

import android.view.View;

class AccountFocusListener implements View.OnFocusChangeListener {
    final RegisterPage form;

    AccountFocusListener(RegisterPage form) {
        this.form = form;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            form.normalClearIcon.setVisibility(View.VISIBLE);
        } else {
            form.normalClearIcon.setVisibility(View.GONE);
        }
    }
}
