/*
 * Hosts the bind screen in a centred frame sized from the screen width, with a rounded-corner
 * image background. onCreate applies the theme and inflates the layout by resource name through
 * CommonUtil. It then sizes the frame. The back key is intercepted and turned into a delayed
 * message for BindHandler instead of closing the dialog directly.
 */
package com.torvato.sdk.app.login;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.torvato.sdk.framework.utils.CommonUtil;
import com.torvato.sdk.framework.utils.ToastUtil;

public class BindDialog extends Dialog {
    private int screenWidth;
    private int screenHeight;
    private FrameLayout contentFrame;
    private Context context;
    @SuppressLint("HandlerLeak")
    private Handler handler = new BindHandler(this);

    public BindDialog(Context context) {
        super(context);
        this.context = context;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // Captured once at construction; a later rotation does not update these values.
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getContext().setTheme(CommonUtil.getResourcesID("torvato_logindialog_theme", "style", context));
        setContentView(CommonUtil.getResourcesID("torvato_dialog_bind", "layout", context));
        contentFrame = (FrameLayout) findViewById(CommonUtil.getResourcesID("content", "id", context));
        FrameLayout.LayoutParams lp = null;
        // Height is 65% of the frame width in both cases: a 1920 px wide landscape screen gives
        // 1152 x 748, and a 1080 px portrait screen gives 972 x 631.
        if (CommonUtil.isScreenLandscape(context)) {
            lp = new FrameLayout.LayoutParams((int) (screenWidth * 0.6), (int) ((screenWidth * 0.6 * 0.65)));
        } else {
            lp = new FrameLayout.LayoutParams((int) (screenWidth * 0.9), (int) ((screenWidth * 0.9 * 0.65)));
        }
        lp.gravity = Gravity.CENTER;
        contentFrame.setLayoutParams(lp);
        //设置圆角背景
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), CommonUtil.getResourcesID("torvato_login_bg_dialog", "drawable", context));
        // If the drawable cannot be decoded, the layout's own background stays; otherwise the
        // corners are rounded to 6 dp converted to pixels.
        if (bitmap != null) {
            contentFrame.setBackground(new BitmapDrawable(context.getResources(), ToastUtil.createRoundCornerImage(bitmap, CommonUtil.dip2px(context, 6))));
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so Dialog's default cancel does not run; the 500 ms
        // delayed message 0 is left to BindHandler.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handler.sendEmptyMessageDelayed(0, 500);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

}
