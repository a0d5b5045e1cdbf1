/*
 * Shows RegisterPage's phone clear icon only while the phone field is focused, and hides it with
 * GONE once focus leaves.
 */
package com.torvato.sdk.confuse.login;

import android.view.View;

class PhoneNumberFocusListener implements View.OnFocusChangeListener {
    final RegisterPage form;

    PhoneNumberFocusListener(RegisterPage form) {
        this.form = form;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            form.phoneClearIcon.setVisibility(View.VISIBLE);
        } else {
            form.phoneClearIcon.setVisibility(View.GONE);
        }    }
}
