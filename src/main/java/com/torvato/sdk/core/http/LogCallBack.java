/*
 * Response callback that only logs the outcome through OUtils.log: the failure code and message,
 * or the raw success body.
 */
package com.torvato.sdk.core.http;

import com.torvato.open.utils.OUtils;
import com.torvato.sdk.framework.http.HttpCallBack;

final class LogCallBack implements HttpCallBack {
    @Override
    public void onFail(int code, String msg) {
        OUtils.log("请求失败" + code + msg);
    }

    @Override
    public void onSuccess(String json) {
        OUtils.log("请求成功" + json);
    }
}
