/*
 * Image callback that shows a successfully loaded bitmap in one fixed ImageView.
 */
package com.torvato.sdk.framework.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

final class ImageViewCallback implements ImageUtil.ImageCallback {
    final ImageView imageView;

    ImageViewCallback(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onSuccess(Bitmap bitmap, String url) {
        // A null bitmap leaves the view's current image. Exceptions from setImageBitmap are
        // printed, not thrown back to the loader.
        if (bitmap != null) {
            try {
                this.imageView.setImageBitmap(bitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFail(String errMsg) {
    }
}
