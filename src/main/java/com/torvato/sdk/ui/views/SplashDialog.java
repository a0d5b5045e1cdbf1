/*
 * Shows a full-screen splash image from the assets, chosen by screen orientation, and closes it
 * after a fixed delay. onCreate builds an empty full-size layout. showSplash sets the image as
 * that layout's background and posts a delayed message to SplashHandler, which dismisses the
 * dialog and calls SplashCallback.onEnd. The layout only exists after onCreate, which Dialog runs
 * during the first show(), so showSplash must be called after show().
 */
package com.torvato.sdk.ui.views;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.widget.LinearLayout;

import com.torvato.sdk.framework.utils.CommonUtil;
import com.torvato.sdk.msdk.utils.SdkLog;

import java.io.File;

public class SplashDialog extends Dialog {
    private Context context;
    /**
     * Delay before the splash closes; showSplash turns it into 2 * 1000 = 2000 ms.
     */
    private int delaySeconds = 2;
    private LinearLayout layout;
    private final String splashDir = "torvato_splash";
    @SuppressLint({"HandlerLeak"})
    Handler handler = new SplashHandler(this);
    SplashDialog.SplashCallback callback;

    public SplashDialog(Context context) {
        super(context);
        this.context = context;
    }

    public void showSplash() {
        this.log("闪屏开始：渠道闪屏");
        String splashName;
        Bitmap bm;
        // Portrait uses torvato_splash/torvato_splash_port.jpg and landscape uses
        // torvato_splash/torvato_splash_land.jpg, both read from the assets.
        if (CommonUtil.isScreenPortrait(this.context)) {
            splashName = splashDir + File.separator + "torvato_splash_port.jpg";
            bm = CommonUtil.getImageFromAssetsFile(this.context, splashName);
        } else {
            splashName = splashDir + File.separator + "torvato_splash_land.jpg";
            bm = CommonUtil.getImageFromAssetsFile(this.context, splashName);
        }

        BitmapDrawable bd = new BitmapDrawable(this.context.getResources(), bm);
        this.layout.setBackground(bd);
        this.handler.sendEmptyMessageDelayed(0, this.delaySeconds * 1000);
    }

    public void dismiss() {
        super.dismiss();
        this.log("闪屏结束");
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getContext().setTheme(android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        this.layout = new LinearLayout(this.context);
        this.layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        this.setContentView(this.layout);
    }

    public void show() {
        super.show();
        this.log("闪屏开始：默认");
    }

    public void setCallback(SplashDialog.SplashCallback callback) {
        this.callback = callback;
    }

    public SplashDialog.SplashCallback getCallback() {
        return this.callback;
    }

    private void log(String desc) {
        SdkLog.info("SplashDialog", desc);
    }

    public interface SplashCallback {
        void onEnd();
    }
}
