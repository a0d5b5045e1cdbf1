/*
 * Callback that, once the step it follows succeeds, passes the server-selection parameters to the
 * platform; the manager's platform must be non-null by then.
 */
package com.torvato.sdk.msdk.controller;

import android.os.Bundle;

import com.torvato.sdk.m.interfaces.MsdkCallback;

import java.util.HashMap;

 class ServerSelectCallback  implements MsdkCallback {
    final MsdkManager controller;
    final HashMap params;

   ServerSelectCallback(MsdkManager manager, HashMap hashMap) {
        controller = manager;
        params = hashMap;
    }

    @Override
    public void onFail(String message) {

    }

    @Override
    public void onSuccess(Bundle bundle) {
        controller.platform.serverSelect(params);
    }
}
