/*
 * Receives an icon download result and sets the bitmap on the ImageView it was built with; errors
 * from setImageBitmap are printed, and a failed load leaves the view unchanged.
 */
package com.torvato.sdk.confuse.floatmenu;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.torvato.sdk.framework.utils.ImageUtil;

class IconLoadCallback implements ImageUtil.ImageCallback {
    final ImageView icon;
    final FloatMenu menu;

    IconLoadCallback(FloatMenu floatMenu, ImageView imageView) {
        this.menu = floatMenu;
        this.icon = imageView;
    }

    public void onSuccess(Bitmap bitmap, String url) {
        try {
            this.icon.setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onFail(String errMsg) {
    }
}
