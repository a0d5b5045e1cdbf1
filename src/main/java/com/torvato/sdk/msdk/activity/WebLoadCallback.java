/*
 * Web load listener that reacts only to progress: each update becomes a localized loading label
 * plus the percentage, which is pushed to the activity. Start, finish and error events are
 * ignored.
 */
package com.torvato.sdk.msdk.activity;

import com.torvato.sdk.framework.utils.CommonUtil;
import com.torvato.sdk.framework.web.SdkWebCallback;

/**
 * 网页加载回调
 * 显示网页加载进度
 */
class WebLoadCallback implements SdkWebCallback {
    final SdkCustomerServiceActivity activity;

    WebLoadCallback(SdkCustomerServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void loadStart(String url) {
        // 页面开始加载
    }

    @Override
    public void loading(int progress) {
        // For progress 45 the text is the torvato_loading string followed by "45%".
        String msg = CommonUtil.getStringByName("torvato_loading", activity.context);
        activity.updateLoadingMessage(msg + progress + "%");
    }

    @Override
    public void loadFinish() {
        // 页面加载完成
    }

    @Override
    public void loadError(String description) {
        // 加载错误
    }
}
