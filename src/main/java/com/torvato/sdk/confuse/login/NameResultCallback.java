/*
 * Final step of the user name chain: a cancel or a failure posts a random name, and a success
 * posts the returned name to the account input.
 */
package com.torvato.sdk.confuse.login;

import android.os.Bundle;
import android.text.TextUtils;

import com.torvato.sdk.framework.interfaces.SdkResultCallback;

class NameResultCallback implements SdkResultCallback {
    final NameQueryCallback queryCallback;

    NameResultCallback(NameQueryCallback nameQueryCallback) {
        this.queryCallback = nameQueryCallback;
    }

    public void onCancel(String message) {
        this.queryCallback.requestCallback.owner.postRandomName();
    }

    public void onFail(String message) {
        this.queryCallback.requestCallback.owner.postRandomName();
    }

    public void onSuccess(Bundle bundle) {
        String name = bundle.getString("uname");
        // An empty or missing "uname" leaves the input unchanged, with no random fallback. The
        // text is set through post so it is applied on the input view's thread.
        if (!TextUtils.isEmpty(name)) {
            this.queryCallback.requestCallback.owner.normalAccountInput.post(new NameSetter(this, name));
        }
    }
}
