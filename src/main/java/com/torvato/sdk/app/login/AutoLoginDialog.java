/*
 * Shows a short auto-login notice that slides down, waits, slides back up and then closes itself.
 * show() queues message 0 on AutoLoginHandler, and ShowAnimationListener slides the content in.
 * The handler slides the content out, calls autoEnd() and dismisses the dialog.
 * SwitchClickListener ends the sequence early through clickSwitch(). These helpers read the
 * package-visible fields directly, so setListener must be called before show().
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
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvato.sdk.confuse.store.PrefsStore;
import com.torvato.sdk.confuse.init.SdkPreferences;
import com.torvato.sdk.framework.utils.CommonUtil;

/**
 * 自动登录Dialog
 */
public class AutoLoginDialog extends Dialog {
    private TextView nameText;
    private Button switchButton;

    private int screenWidth;
    private int screenHeight;

    /**
     * Multiplier for the gap between the slide-out and closing: AutoLoginHandler waits delayFactor
     * * 200 ms, so the default of 1 gives 200 ms, which matches the 200 ms slide-out.
     */
    int delayFactor = 1;//延迟因子
    RelativeLayout contentLayout;

    Context context;
    AutoLoginListener listener;

    @SuppressLint("HandlerLeak")
    Handler handler = new AutoLoginHandler(this);

    /**
     * 自动登录Dialog
     *
     * @param context 上下文
     */
    public AutoLoginDialog(Context context) {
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
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getContext().setTheme(CommonUtil.getResourcesID("torvato_dialog_theme_main", "style", context));
        setContentView(CommonUtil.getResourcesID("torvato_login_auto_new", "layout", context));
        contentLayout = (RelativeLayout) findViewById(CommonUtil.getResourcesID("mContent", "id", context));
        setOnShowListener(new ShowAnimationListener(this));

        nameText = (TextView) findViewById(CommonUtil.getResourcesID("login_auto_name", "id", context));
        switchButton = (Button) findViewById(CommonUtil.getResourcesID("login_auto_switch", "id", context));
        switchButton.setOnClickListener(new SwitchClickListener(this));
    }

    @Override
    public void show() {
        // The timer is queued before super.show(), so the slide-out starts 1700 ms after this
        // call; with delayFactor 1 the dialog closes about 1900 ms after it.
        handler.sendEmptyMessageDelayed(0, 1700);
        super.show();
    }

    public void setListener(AutoLoginListener listener) {
        this.listener = listener;
    }

    /**
     * 切换账号按钮回调
     */
    public interface AutoLoginListener {
        void autoEnd();

        void clickSwitch();
    }

    /**
     * 设置昵称
     */
    public void showNickname(CharSequence nickname) {
        // When SdkPreferences.isLoginWechat is true, a non-empty stored "nickname" preference
        // takes precedence over the argument.
        if (SdkPreferences.isLoginWechat(context)) {
            String loginName = PrefsStore.getStringData(context, "nickname", "");
            if (!TextUtils.isEmpty(loginName)) {
                nickname = loginName;
            }
        }
        // Before onCreate, nameText is still null, so names passed earlier are dropped; an empty
        // name leaves the layout's text unchanged.
        if (!TextUtils.isEmpty(nickname) && nameText != null) {
            nameText.setText(nickname);
        }

    }


    final void slideIn(View mContent, Context context) {
        // Starts the content shifted up by its bottom coordinate, so it begins fully above the
        // window; for example, a bottom of 300 px slides from -300 to 0 over 200 ms.
        TranslateAnimation anim = new TranslateAnimation(0, 0, -mContent.getBottom(), 0);
        anim.setDuration(200);
        anim.setFillAfter(true);
        mContent.startAnimation(anim);
    }

    final void slideOut(View mContent, Context context) {
        // Mirrors slideIn; fill-after keeps the content off-screen until the handler dismisses the
        // dialog.
        TranslateAnimation anim = new TranslateAnimation(0, 0, 0, -mContent.getBottom());
        anim.setDuration(200);
        anim.setFillAfter(true);
        mContent.startAnimation(anim);
    }
}
