/*
 * Runnable that passes the payment parameter map through CommonUtil.mapToMapTrim, then sends the
 * pay request with that same map and the manager's context.
 */
package com.torvato.sdk.msdk.controller;

import com.torvato.sdk.framework.utils.CommonUtil;

import java.util.HashMap;

 class MapTrimRunnable  implements Runnable {
    final MsdkManager controller;
    final HashMap params;

     MapTrimRunnable(MsdkManager manager, HashMap hashMap) {
        controller = manager;
        params = hashMap;
    }

    @Override
    public void run() {
        CommonUtil.mapToMapTrim(params);
        controller.payRequest(controller.context, params);
    }
}
