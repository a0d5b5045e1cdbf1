/*
 * Drives a TextView as a countdown button: when the timer starts the view is disabled, each tick
 * replaces its text with the remaining count plus "s" in the countdown color, and on end the label
 * captured by CountDownView is restored in black at 10sp and the view is enabled again.
 */
package com.torvato.sdk.framework.view.common;

import android.app.Activity;
import android.widget.TextView;

import com.torvato.sdk.framework.model.CountDownTool;

class CountDownTextCallback implements CountDownTool.CountDownFeedBack {

   final TextView textView;
   final Activity activity;
    final CountDownView owner;
    final String defaultText;

    CountDownTextCallback(CountDownView countDownView, TextView view, Activity activity, String defaultText) {
        owner = countDownView;
        textView = view;
        this.activity = activity;
        this.defaultText = defaultText;
    }

    @Override
    public void onEnd() {
        textView.setText(defaultText);
        textView.setTextSize(10f);
        textView.setTextColor(
                activity.getResources().getColor(owner.getResourceId("torvato_login_text_black", "color", activity)));
        textView.setEnabled(true);
        textView.setClickable(true);
    }

    @Override
    public void onStart() {
        textView.setEnabled(false);
        textView.setClickable(false);
    }

    @Override
    public void onTick(int i) {
        // For example onTick(5) shows "5s"; the text size is left alone here and only set back to
        // 10sp in onEnd.
        textView.setText(i + "s");
        textView.setTextColor(
                activity.getResources().getColor(owner.getResourceId("torvato_countdown_number", "color", activity)));
    }
}
