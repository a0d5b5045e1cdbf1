/*
 * Receives the device id that a Shuzilm query returns, logs it, and passes it to the
 * TorvatoCallback with code 1 under the key deviceId.
 */
package com.torvato.sdk.shuzilm;

import cn.shuzilm.core.Listener;

import com.torvato.open.interfaces.TorvatoCallback;
import com.torvato.open.utils.OUtils;

final class QueryIdListener implements Listener {
    final TorvatoCallback callback;

    QueryIdListener(TorvatoCallback callback) {
        this.callback = callback;
    }

    @Override
    public void handler(String deviceId) {
        OUtils.log("ShuzilmUtils-query id: " + deviceId);
        OUtils.callback(callback, 1, "deviceId", deviceId);
    }
}
