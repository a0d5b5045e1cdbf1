/*
 * Bridges an HttpCallBack to a ResultCallback for init's result. Failures keep only the content
 * text and drop the error code, and successes drop the reply body and just call onSuccess.
 */
package com.torvato.sdk.confuse.flow;

import com.torvato.sdk.framework.http.HttpCallBack;
import com.torvato.sdk.framework.interfaces.ResultCallback;

class HttpResultAdapter implements HttpCallBack {
    final SdkManager manager;
    final ResultCallback callback;

    HttpResultAdapter(SdkManager manager, ResultCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onFail(int errorCode, String content) {
        callback.onFail(content);
    }

    @Override
    public void onSuccess(String content) {
        callback.onSuccess();
    }
}
