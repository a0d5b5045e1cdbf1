/*
 * Writes a fetched user name into the register page's account input; it is posted to that view, so
 * setText runs on its thread.
 */
package com.torvato.sdk.confuse.login;

class NameSetter implements Runnable {
    final NameResultCallback resultCallback;
    final String name;

    NameSetter(NameResultCallback nameResultCallback, String name) {
        this.resultCallback = nameResultCallback;
        this.name = name;
    }

    public void run() {
        this.resultCallback.queryCallback.requestCallback.owner.normalAccountInput.setText(this.name);
    }
}
