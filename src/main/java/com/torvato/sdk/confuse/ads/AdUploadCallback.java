/*
 * Turns the ad-log upload response into a TorvatoCallback result: 1 for success, or 2 with a
 * message for failure.
 */
package com.torvato.sdk.confuse.ads;

import com.torvato.open.interfaces.TorvatoCallback;
import com.torvato.open.utils.OUtils;
import com.torvato.sdk.framework.http.HttpCallBack;

import org.json.JSONObject;

final class AdUploadCallback implements HttpCallBack {
    final TorvatoCallback callback;

    AdUploadCallback(TorvatoCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFail(int errorCode, String errorMessage) {
        OUtils.callback(callback, 2, errorMessage);
    }

    @Override
    public void onSuccess(String jsonString) {
        try {
            JSONObject object = new JSONObject(jsonString);
            // Success needs "code" equal to 200 and also a "msg" field. For example, {"code":200}
            // with no msg throws at getString and is reported as 2 with "数据解析错误", as is any body
            // that is not JSON.
            int code = object.getInt("code");
            String msg = object.getString("msg");
            if (code == 200) {
                OUtils.callback(callback, 1);
            } else {
                OUtils.callback(callback, 2, msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            OUtils.callback(callback, 2, "数据解析错误");
        }
    }
}
