/*
 * Builds the main login dialog: a centred frame sized from the screen width, an optional scrolling
 * notice, an optional remote background image, and the LoginContainer view that holds the login
 * UI. onCreate does all setup in order, reading the notice text, notice link and background
 * settings from SdkPreferences. It hands resultCallback and this dialog to LoginContainer. The
 * back key is consumed and turned into a delayed message for LoginHandler.
 */
package com.torvato.sdk.app.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvato.sdk.confuse.debug.WebLauncher;
import com.torvato.sdk.confuse.init.SdkPreferences;
import com.torvato.sdk.confuse.login.LoginContainer;
import com.torvato.sdk.confuse.ui.BaseView;
import com.torvato.sdk.framework.interfaces.SdkResultCallback;
import com.torvato.sdk.framework.utils.CommonUtil;
import com.torvato.sdk.framework.utils.ImageUtil;
import com.torvato.sdk.framework.utils.ToastUtil;

public class LoginDialog extends Dialog {
    private int screenWidth;
    private int screenHeight;
    private FrameLayout contentFrame;
    Context context;
    private ImageView backgroundImage;
    private FrameLayout scrollMessageFrame;
    private TextView noticeText;
    private int marqueeWidth;
    @SuppressLint("HandlerLeak")
    private Handler handler = new LoginHandler(this);
    /**
     * Passed unchanged to LoginContainer; this class never calls it itself.
     */
    SdkResultCallback resultCallback;

    public LoginDialog(Context context, SdkResultCallback callback) {
        super(context);
        this.context = context;
        this.resultCallback = callback;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    @Override
    public void dismiss() {
        // Any exception from super.dismiss() is printed and not rethrown.
        try{
            super.dismiss();
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getContext().setTheme(CommonUtil.getResourcesID("torvato_logindialog_theme", "style", context));
        setContentView(CommonUtil.getResourcesID("torvato_dialog_login", "layout", context));
        contentFrame = (FrameLayout) findViewById(CommonUtil.getResourcesID("content", "id", context));
        //背景图片
        backgroundImage = (ImageView) findViewById(CommonUtil.getResourcesID("rl_bg", "id", context));
        scrollMessageFrame = (FrameLayout) findViewById(CommonUtil.getResourcesID("scroll_message_bg", "id", context));
        // Runs before the frame is sized; the image arrives asynchronously through
        // BackgroundCallback.
        loadBackground(backgroundImage);


        noticeText = (TextView) findViewById(CommonUtil.getResourcesID("notification", "id", context));
        FrameLayout.LayoutParams lp = null;
        if (CommonUtil.isScreenLandscape(context)) {
            // Landscape uses 60% of the width and portrait 90%, with the height at 65% of that
            // width; for example, 1080 px portrait gives 972 x 631.
            lp = new FrameLayout.LayoutParams((int) (screenWidth * 0.6), (int) ((screenWidth * 0.6 * 0.65)));
        } else {
            lp = new FrameLayout.LayoutParams((int) (screenWidth * 0.9), (int) ((screenWidth * 0.9 * 0.65)));
        }
        lp.gravity = Gravity.CENTER;
        contentFrame.setLayoutParams(lp);

        String messageText = SdkPreferences.getScrollMessageText(context);

        marqueeWidth = screenWidth;
        if (!TextUtils.isEmpty(messageText)) {
            String empty = "";
            // Pads with (int)(screenWidth / (textSize * 3)) + 1 padding characters; for example, a
            // 1080 px width with 40 px text gives 1080 / 120 = 9, plus 1, so 10. The final text is
            // padding, message, padding twice, then the message again.
            for (int i = 0; i < (int) (marqueeWidth / (noticeText.getTextSize() * 3)) + 1; i++) {
                empty += "　";
            }
            noticeText.setText(empty + messageText + empty + empty + messageText);
            noticeText.setOnClickListener(new LinkClickListener());
        } else {
            // With no notice text, both the notice strip and its text view are hidden.
            scrollMessageFrame.setVisibility(View.GONE);
            noticeText.setVisibility(View.GONE);
        }

        //设置圆角背景
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), CommonUtil.getResourcesID("torvato_login_bg_dialog", "drawable", context));
        if (bitmap != null) {
            contentFrame.setBackground(new BitmapDrawable(context.getResources(), ToastUtil.createRoundCornerImage(bitmap, CommonUtil.dip2px(context, 6))));
        }
        // Casts context to Activity, so the dialog must be built with an Activity.
        BaseView baseView = new LoginContainer((Activity) context, "登录主界面", this, resultCallback);
        contentFrame.addView(baseView.getRootView());
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Consumes the back key so the default cancel never runs; LoginHandler receives
            // message 0 after 500 ms.
            handler.sendEmptyMessageDelayed(0, 500);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    private void loadBackground(ImageView background) {
        String url = SdkPreferences.getLoginBgUrl(context);
        // A remote background loads only if three checks pass: the trimmed start time is
        // non-empty, CommonUtil.isDisplayLoginLogo accepts it, and the URL is non-empty. If any
        // check fails, the layout's default background stays.
        if (TextUtils.isEmpty(SdkPreferences.getLoginBgStartTime(context).trim())) {
            return;
        } else {
            if (!CommonUtil.isDisplayLoginLogo(SdkPreferences.getLoginBgStartTime(context).trim())) {
                return;
            }
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ImageUtil.getInstance(context).loadImage(url, new BackgroundCallback(this, background));
    }
    class LinkClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The link is read at click time, so a URL stored after the dialog opened is used; an
            // empty URL makes the tap do nothing.
            if (!TextUtils.isEmpty(SdkPreferences.getScrollMessageUrl(context))) {
                WebLauncher.openWebUrl(context, SdkPreferences.getScrollMessageUrl(context));
            }
        }
    }
}
