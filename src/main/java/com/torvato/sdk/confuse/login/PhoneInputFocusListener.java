/*
 * Shows the clear button only while the phone input has focus. When focus leaves, the button is
 * set to GONE and so also gives up its layout space.
 */
package com.torvato.sdk.confuse.login;

import android.view.View;

class PhoneInputFocusListener implements View.OnFocusChangeListener {
    final PhoneLoginView owner;

    PhoneInputFocusListener(PhoneLoginView owner) {
        this.owner = owner;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            owner.clearButton.setVisibility(View.VISIBLE);
        } else {
            owner.clearButton.setVisibility(View.GONE);
        }
    }
}
