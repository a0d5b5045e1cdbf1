/*
 * Shows a brief auto-login success banner with a nickname and slides its content in and out over
 * 300 ms each. show() queues message 0 on SuccessHandler for 1300 ms later, and onCreate installs
 * SuccessShowListener. Both helpers reach back through the package-visible contentLayout, context,
 * delayFactor and handler fields. dismiss() clears every pending handler message, so no queued
 * step runs after the dialog is gone.
 */
package com.torvato.sdk.app.login;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvato.sdk.confuse.store.PrefsStore;
import com.torvato.sdk.confuse.init.SdkPreferences;
import com.torvato.sdk.framework.utils.CommonUtil;

/**
 * 自动登录成功Dialog
 */
public class AutoLoginSuccessDialog extends Dialog {
    private TextView nameText;
    private int screenWidth;
    private int screenHeight;
    Context context;
    LinearLayout contentLayout;
    @SuppressLint("HandlerLeak")
    Handler handler = new SuccessHandler(this);
    int delayFactor = 1; //延迟因子

    /**
     * 自动登录成功Dialog
     */
    public AutoLoginSuccessDialog(Context context) {
        super(context);
        this.context = context;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Removing with a null token drops all messages and callbacks, so a close from anywhere
        // cancels the timed sequence.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getContext().setTheme(CommonUtil.getResourcesID("torvato_logindialog_theme", "style", context));
        setContentView(CommonUtil.getResourcesID("torvato_login_auto_success_new", "layout", context));
        contentLayout = (LinearLayout) findViewById(CommonUtil.getResourcesID("mContent", "id", context));
        setOnShowListener(new SuccessShowListener(AutoLoginSuccessDialog.this));

        nameText = (TextView) findViewById(CommonUtil.getResourcesID("login_auto_success_name", "id", context));
    }

    @Override
    public void show() {
        // The message is queued before super.show(), so the 1300 ms count starts at this call.
        handler.sendEmptyMessageDelayed(0, 1300);
        super.show();
    }

    final void slideIn(View mContent, Context context) {
        // Offsets by -getBottom() so the content starts fully above the window; for example, a
        // bottom of 250 px slides from -250 to 0.
        TranslateAnimation anim = new TranslateAnimation(0, 0, -mContent.getBottom(), 0);
        anim.setDuration(300);
        anim.setFillAfter(true);
        mContent.startAnimation(anim);
    }

    /**
     * 设置昵称
     */
    public void showNickname(CharSequence nickname) {
        // A non-empty stored "nickname" preference replaces the argument when
        // SdkPreferences.isLoginWechat is true.
        if (SdkPreferences.isLoginWechat(context)) {
            String loginName = PrefsStore.getStringData(context, "nickname", "");
            if (!TextUtils.isEmpty(loginName)) {
                nickname = loginName;
            }
        }
        // Skips empty names, and skips names passed before onCreate while nameText is still null.
        if (!TextUtils.isEmpty(nickname) && nameText != null) {
            nameText.setText(nickname);
        }
    }

    final void slideOut(View mContent, Context context) {
        // Fill-after holds the content above the window once the slide ends.
        TranslateAnimation anim = new TranslateAnimation(0, 0, 0, -mContent.getBottom());
        anim.setDuration(300);
        anim.setFillAfter(true);
        mContent.startAnimation(anim);
    }
}
