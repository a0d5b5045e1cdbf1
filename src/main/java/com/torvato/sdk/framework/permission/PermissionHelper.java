/*
 * Adapts the OpenPermissionUtils callback to PermissionCallback, passing each list straight
 * through.
 */
package com.torvato.sdk.framework.permission;

import android.app.Activity;

import com.torvato.open.main.OpenPermissionUtils;

import java.util.List;

/**
 * 动态权限申请
 */
public class PermissionHelper {

    public static void requestPermissions(Activity activity, String[] permissions, final PermissionCallback callback) {
        // OpenPermissionUtils takes the callback before the permissions. The inner permissions
        // parameter is the list that utility reports, not the requested array.
        OpenPermissionUtils.requestPermission(activity, new OpenPermissionUtils.OpenPermissionCallback() {
            @Override
            public void onSuccess(List<String> permissions) {
                callback.onSuccess(permissions);
            }

            @Override
            public void onFail(List<String> permissions) {
                callback.onFail(permissions);
            }
        }, permissions);
    }
}
