/*
 * Receives the login background that ImageUtil loads and paints it onto the given ImageView, using
 * the dialog's resources.
 */
package com.torvato.sdk.app.login;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.torvato.sdk.framework.utils.ImageUtil;

class BackgroundCallback implements ImageUtil.ImageCallback {
    final LoginDialog loginDialog;
    final ImageView backgroundView;

    BackgroundCallback(LoginDialog loginDialog, ImageView imageView) {
        this.loginDialog = loginDialog;
        this.backgroundView = imageView;
    }

    @Override
    public void onSuccess(Bitmap bitmap, String url) {
        // A null bitmap or a failed load leaves the view's existing background in place.
        if (bitmap != null) {
            backgroundView.setBackground(new BitmapDrawable(loginDialog.context.getResources(), bitmap));
        }
    }

    @Override
    public void onFail(String error) {
    }
}
