/*
 * A Runnable that writes a generated name starting with "kk" into the register page's account
 * input, built from CommonUtil's random letter and number helpers.
 */
package com.torvato.sdk.confuse.login;

import com.torvato.sdk.framework.utils.CommonUtil;

class RandomNameSetter implements Runnable {
    final RegisterPage owner;

    RandomNameSetter(RegisterPage registerPage) {
        this.owner = registerPage;
    }

    public void run() {
        this.owner.normalAccountInput.setText("kk" + CommonUtil.getRandLetter(3) + CommonUtil.getRandNumber(5));
    }
}
