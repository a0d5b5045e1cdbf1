/*
 * Receives page-load events: the URL at start, progress values, the finish, and an error
 * description.
 */
package com.torvato.sdk.framework.web;

/**
 * 网页加载回调
 */
public interface SdkWebCallback {

    void loadStart(String url);

    void loading(int progress);

    void loadFinish();

    void loadError(String desc);
}
