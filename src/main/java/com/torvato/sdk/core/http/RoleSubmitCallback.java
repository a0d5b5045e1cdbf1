/*
 * Request callback that prints a line with the role name on success or failure to standard output;
 * the error code, error message and response body are not printed.
 */
package com.torvato.sdk.core.http;

import com.torvato.sdk.framework.http.HttpCallBack;

class RoleSubmitCallback implements HttpCallBack {

    final ApiClient request;
    final String roleName;

    RoleSubmitCallback(ApiClient request, String roleName) {
        this.request = request;
        this.roleName = roleName;
    }

    @Override
    public void onFail(int code, String errorMsg) {
        System.out.println(roleName + "角色提交失败");
    }

    @Override
    public void onSuccess(String content) {
        System.out.println(roleName + "角色提交成功");
    }
}
