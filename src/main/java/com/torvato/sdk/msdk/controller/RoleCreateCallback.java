/*
 * Callback that, on success, reports a created role with the given parameters first to the
 * platform and then to the log core; both must be set before it runs.
 */
package com.torvato.sdk.msdk.controller;

import android.os.Bundle;

import com.torvato.sdk.m.interfaces.MsdkCallback;

import java.util.HashMap;

class RoleCreateCallback  implements MsdkCallback {
    final  MsdkManager controller;
    final HashMap params;

    RoleCreateCallback(MsdkManager manager, HashMap hashMap) {
        controller = manager;
        params = hashMap;
    }

    @Override
    public void onFail(String message) {

    }

    @Override
    public void onSuccess(Bundle bundle) {
        controller.platform.roleCreate(params);
        controller.logCore.LogRoleCreate(params);
    }
}
