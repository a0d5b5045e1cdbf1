/*
 * Receives the result of a permission request and records whether phone-state reading was granted.
 * In both outcomes it then starts the init request, using the configured splash setting.
 */
package com.torvato.sdk.msdk.controller;

import com.torvato.sdk.framework.permission.PermissionCallback;
import com.torvato.sdk.framework.utils.CommonUtil;

import java.util.List;

class PermissionResultCallback implements PermissionCallback {
    final MsdkManager controller;

    PermissionResultCallback(MsdkManager manager) {
        controller = manager;
    }

    @Override
    public void onFail(List<String> fails) {
        controller.logInfo("获取权限【失败】" + fails.toString());
        // Only the phone-state permission changes the shared CommonUtil flag; a result list
        // without it leaves the flag as it was.
        if (fails.contains("android.permission.READ_PHONE_STATE")) {
            CommonUtil.canReadPhoneState=false;
        }
        controller.initRequest(controller.msdkBean.isShowSplash(), false);
    }

    @Override
    public void onSuccess(List<String> fails) {
        controller.logInfo("获取权限【成功】" + fails.toString());
        if (fails.contains("android.permission.READ_PHONE_STATE")) {
            CommonUtil.canReadPhoneState=true;
        }
        controller.initRequest(controller.msdkBean.isShowSplash(), false);
    }
}
