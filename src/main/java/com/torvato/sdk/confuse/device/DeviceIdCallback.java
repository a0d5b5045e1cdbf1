/*
 * Receives the device-ID query result and, only when its code is 1, passes the "deviceId" value
 * (an empty string if absent) to DeviceReporter.reportDeviceId.
 */
package com.torvato.sdk.confuse.device;

import android.content.Context;

import com.torvato.open.interfaces.TorvatoCallback;

import org.json.JSONObject;

final class DeviceIdCallback implements TorvatoCallback {
    final Context context;

    DeviceIdCallback(Context context) {
        this.context = context;
    }

    @Override
    public void callback(JSONObject object) {
        if (object.optInt("code") == 1) {
            String deviceId = object.optString("deviceId");
            DeviceReporter.reportDeviceId(context, deviceId);
        }
    }
}
