/*
 * Result of an HTTP request: the response text on success, or an error code with text on failure.
 */
package com.torvato.sdk.framework.http;

public interface HttpCallBack {

    void onSuccess(String content);

    void onFail(int errorCode, String content);
}
