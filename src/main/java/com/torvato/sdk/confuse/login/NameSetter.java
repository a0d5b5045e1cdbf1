package com.torvato.sdk.confuse.login;

class NameSetter implements Runnable {
    final NameResultCallback outer;
    final String name;

    NameSetter(NameResultCallback nameResultCallback, String name) {
        this.outer = nameResultCallback;
        this.name = name;
    }

    public void run() {
        this.outer.outer.outer.owner.normalAccountInput.setText(this.name);
    }
}
