/*
 * Reads the server's answer to a device-ID report and logs the user out when the answer marks the
 * device.
 */
package com.torvato.sdk.confuse.device;

import android.content.Context;

import com.torvato.open.utils.OUtils;
import com.torvato.sdk.framework.http.HttpCallBack;
import com.torvato.sdk.m.IFoxMsdk;

import org.json.JSONObject;

final class DeviceCheckCallback implements HttpCallBack {
    final Context context;

    DeviceCheckCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onFail(int errorCode, String errorMsg) {
        // A failed request is only logged and leaves the session unchanged.
        OUtils.log("code = " + errorCode + " errorMsg = " + errorMsg);
    }

    @Override
    public void onSuccess(String content) {
        OUtils.log(" content = " + content);
        try {
            // Only the "data" object matters here. A missing object, a device_type other than 1,
            // or unparsable content all leave the session as it is.
            JSONObject object = new JSONObject(content).optJSONObject("data");
            if (object != null) {
                if (object.optInt("device_type") == 1) {
                    //强制退出登录
                    IFoxMsdk.getInstance().userLogout(context);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
