/*
 * Deletes a stored crash record from the "bh_caught" preferences once the server accepts it. On
 * failure the record stays, and CrashReporter.init sends it again on the next init.
 */
package com.torvato.sdk.confuse.crash;

import com.torvato.open.utils.SpUtils;
import com.torvato.sdk.framework.http.HttpCallBack;

class CaughtReportCallback implements HttpCallBack {
    final CrashReporter owner;
    final String key;

    CaughtReportCallback(CrashReporter owner, String key) {
        this.owner = owner;
        this.key = key;
    }

    @Override
    public void onSuccess(String jsonString) {
        SpUtils.remove(owner.context, "bh_caught", key);
    }

    @Override
    public void onFail(int code, String errorMessage) {

    }
}
