/*
 * Shows a modal loading box built in code, a LoadingSmile above a caption, and keeps it up for a
 * minimum time. show posts message 0 to SmileHandler after 100 ms, which starts the animation and,
 * state seconds later, sets shown and carries out any dismiss that arrived meanwhile. Until then
 * dismiss only records dismissPending, so a quick show and dismiss still leaves the box visible
 * for about 1.1 s with state at 1. The caption comes from setMessage or falls back to the
 * "torvato_loading" string.
 */
package com.torvato.sdk.framework.view.loading;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.torvato.sdk.framework.utils.CommonUtil;

/**
 * 进度加载框
 */
public class LoadingDialog extends Dialog {
    LoadingSmile smile;
    /**
     * Seconds SmileHandler waits after starting the animation before the dialog counts as shown.
     */
    int state = 1;
    boolean shown = false;
    /**
     * Set when dismiss arrives before shown; SmileHandler then calls dismiss again once the
     * minimum time is over.
     */
    boolean dismissPending = false;
    private CharSequence title;
    private  Context context;
    private TextView titleView;
    Handler handler = new SmileHandler(this);

    public LoadingDialog(Context context) {
        super(context);
        this.context=context;
    }

    public void dismiss() {
        try {
            // Only a dialog past its minimum display time is closed; resetState lets the same
            // instance go through another show cycle.
            if (shown) {
                smile.stop();
                super.dismiss();
                resetState();
            } else {
                dismissPending = true;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getContext().setTheme(CommonUtil.getResourcesID("torvato_dialog_theme_main", "style", context));
        RelativeLayout viewRoot=new RelativeLayout(context);
        LayoutParams  rootParams=new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        viewRoot.setLayoutParams(rootParams);
        viewRoot.setGravity(Gravity.CENTER);


        RelativeLayout viewMain=new RelativeLayout(context);
        LayoutParams mainParams=new LayoutParams(
                CommonUtil.dip2px(context, 120f), CommonUtil.dip2px(context, 120f));
        viewMain.setGravity(Gravity.CENTER);
        int padding=CommonUtil.dip2px(context,10f);
        int drawableId=CommonUtil.getResourcesID("torvato_sdk_loading","drawable",context);
        viewMain.setPadding(padding,padding,padding,padding);
        viewMain.setBackgroundResource(drawableId);
        viewRoot.addView(viewMain,mainParams);

        smile = new LoadingSmile(context);
        // A fixed id so the caption can be placed BELOW the smile in the RelativeLayout.
        smile.setId(1);
        LayoutParams smileParams=new LayoutParams(CommonUtil.dip2px(context,50f),CommonUtil.dip2px(context,50f));
        smileParams.bottomMargin=CommonUtil.dip2px(context,10f);
         smileParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        viewMain.addView(smile,smileParams);

        titleView = new TextView(context);
        // A message set before onCreate runs is picked up here, since setMessage cannot update
        // titleView while it is still null.
        titleView.setText(TextUtils.isEmpty(title) ? CommonUtil.getStringByName("torvato_loading",context) : title);
        titleView.setTextColor(CommonUtil.getColorByName("torvato_white",context));
        RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleLayoutParams.addRule(RelativeLayout.BELOW, smile.getId());
        titleLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        viewMain.addView(titleView,titleLayoutParams);


        setContentView(viewRoot);
    }

    public void show() {
        try {
            // The delayed message is handled after super.show has run onCreate on this thread, so
            // smile exists when SmileHandler starts it.
            handler.sendEmptyMessageDelayed(0, 100L);
            super.show();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private void resetState() {
        shown = false;
        dismissPending = false;
    }


    public void setMessage(CharSequence text) {
        title = text;
        if (!TextUtils.isEmpty(title) && titleView != null)
            titleView.setText(title);
    }

}
