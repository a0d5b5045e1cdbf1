/*
 * Handles the switch-account button: it closes AutoLoginDialog and clears its pending timed
 * messages so the autoEnd() step does not follow, then calls clickSwitch().
 */
package com.torvato.sdk.app.login;

import android.view.View;

class SwitchClickListener implements View.OnClickListener {
    final AutoLoginDialog dialog;

    SwitchClickListener(AutoLoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        dialog.dismiss();
        dialog.handler.removeCallbacksAndMessages(null);
        dialog.listener.clickSwitch();
    }
}
