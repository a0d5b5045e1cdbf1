/*
 * Login result: a Bundle on success, a message on failure.
 */
package com.torvato.sdk.m.interfaces;

import android.os.Bundle;

public interface MLoginCallback {

    void onSuccess(Bundle bundle);

    void onFail(String msg);
}
