package com.torvato.sdk.confuse.login;

import android.os.Bundle;
import android.text.TextUtils;

import com.torvato.sdk.framework.interfaces.SdkResultCallback;

class NameResultCallback implements SdkResultCallback {
    final NameQueryCallback outer;

    NameResultCallback(NameQueryCallback nameQueryCallback) {
        this.outer = nameQueryCallback;
    }

    public void onCancel(String message) {
        this.outer.outer.owner.postNormalAccountCheck();
    }

    public void onFail(String message) {
        this.outer.outer.owner.postNormalAccountCheck();
    }

    public void onSuccess(Bundle bundle) {
        String name = bundle.getString("uname");
        if (!TextUtils.isEmpty(name)) {
            this.outer.outer.owner.normalAccountInput.post(new NameSetter(this, name));
        }
    }
}
