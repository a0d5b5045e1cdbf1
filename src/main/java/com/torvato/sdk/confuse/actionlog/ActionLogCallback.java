/*
 * Wraps a caller's HTTP callback for one action-log post. It logs each outcome and then passes it
 * on unchanged. A null caller callback is allowed, and then the result is only logged.
 */
package com.torvato.sdk.confuse.actionlog;

import com.torvato.open.utils.OUtils;
import com.torvato.sdk.framework.http.HttpCallBack;

class ActionLogCallback implements HttpCallBack {
    final GameActionReporter owner;
    final String action;
    final HttpCallBack callback;

    ActionLogCallback(GameActionReporter owner, String action, HttpCallBack callback) {
        this.owner = owner;
        this.action = action;
        this.callback = callback;
    }

    @Override
    public void onFail(int errorCode, String errorMsg) {
        OUtils.log("code = " + errorCode + " errorMsg = " + errorMsg);
        if (callback != null) {
            callback.onFail(errorCode, errorMsg);
        }
    }

    @Override
    public void onSuccess(String content) {
        // The action name is logged next to the response so log entries can be matched to the
        // event that was reported.
        OUtils.log("action = " + action + " content = " + content);
        if (callback != null) {
            callback.onSuccess(content);
        }
    }
}
