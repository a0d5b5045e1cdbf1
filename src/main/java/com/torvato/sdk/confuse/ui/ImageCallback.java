/*
 * Receives the result of an OpenImageUtils bitmap load started by BaseView.loadImage and puts a
 * non-null bitmap into the target ImageView; a failure leaves the view unchanged.
 */
package com.torvato.sdk.confuse.ui;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.torvato.open.main.OpenImageUtils;

/**
 * 图片加载回调
 */

class ImageCallback implements OpenImageUtils.OpenImageCallback {

    /** 图片加载回调
     * @param owner 所属视图
     * @param imageView 网络图片的View
     */

    ImageCallback(BaseView owner, ImageView imageView) {
        this.owner = owner;
        this.imageView = imageView;
    }

    final BaseView owner;
    final ImageView imageView;

    @Override
    public void onSuccess(Bitmap bitmap, String imgUrl) {
        // A null bitmap is treated like a failure, so the current image stays in place.
        if(bitmap != null ){
            imageView.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onFail(String error) {

    }

}
