/*
 * Sits between the ad layer and the caller's AdCallback and passes on each distinct result code
 * once. Every new code is uploaded through AdManager.upload. Only codes outside
 * AdManager.uploadCodes reach the caller, and code 7 also records a rewarded event.
 */
package com.torvato.sdk.confuse.ads;

import android.app.Activity;

import com.torvato.open.interfaces.AdCallback;
import com.torvato.open.utils.OUtils;
import com.torvato.sdk.m.IFoxMsdk;
import com.torvato.sdk.msdk.controller.PlatformLogCore;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

final class AdCallbackFilter implements AdCallback {
    final Activity activity;
    final AdCallback callback;
    final JSONObject params;
    /**
     * Codes already handled by this filter instance. A repeated code is neither uploaded nor
     * delivered again.
     */
    Set<Integer> reportedCodes;

    AdCallbackFilter(Activity activity, JSONObject params, AdCallback callback) {
        this.activity = activity;
        this.params = params;
        this.callback = callback;
        reportedCodes = new HashSet<>();
    }

    @Override
    public void callback(JSONObject object) {
        // A missing "code" reads as 0, which is then deduplicated like any other code.
        int code = object.optInt("code");
        if (reportedCodes.contains(code)) {
            OUtils.log("already callback code = " + code);
            return;
        }
        reportedCodes.add(code);
        //上报广告日志
        AdManager.upload(activity, params, object);
        //不在上报列表中的回调码才回传给调用方
        if (!AdManager.uploadCodes.contains(code)) {
            OUtils.log("not need callback code = " + code);
            callback.callback(object);
        }
        if (code == 7) {
            //广告奖励日志上报
            PlatformLogCore platformLogCore = IFoxMsdk.getInstance().delegate.getPlatformLogCore();
            // The rewarded event is skipped when no PlatformLogCore is available.
            if (platformLogCore != null) {
                platformLogCore.LogRewarded();
            }
        }
    }
}
