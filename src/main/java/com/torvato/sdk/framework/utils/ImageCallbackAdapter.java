/*
 * Adapts an ImageUtil.ImageCallback to the OpenImageCallback interface so the open image loader
 * can report to it; both methods pass their arguments straight to the wrapped callback.
 */
package com.torvato.sdk.framework.utils;

import android.graphics.Bitmap;

import com.torvato.open.main.OpenImageUtils;

class ImageCallbackAdapter implements OpenImageUtils.OpenImageCallback {
    final ImageUtil util;
    final ImageUtil.ImageCallback callback;

    ImageCallbackAdapter(ImageUtil imageUtil, ImageUtil.ImageCallback imageCallback) {
        this.util = imageUtil;
        this.callback = imageCallback;
    }

    @Override
    public void onFail(String errMsg) {
        this.callback.onFail(errMsg);
    }

    @Override
    public void onSuccess(Bitmap bitmap, String url) {
        this.callback.onSuccess(bitmap, url);
    }
}
