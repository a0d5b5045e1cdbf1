// Stand-in for the AnyThink (TopOn) SDK: plumbing shared by the stand-in's ad types (fill check, ad views,
// full-screen ad window). Not an AnyThink API.
package com.anythink.core.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

public class StandInAds {
    /** The network firm of the TopOn placement's own ads (no fallback request info). */
    public static final int TOPON_FIRM = 35;

    /** Why the placement cannot be filled, or null when it can. */
    public static AdError checkLoad(String placementId) {
        if (!ATSDK.isInited()) {
            return new AdError("2002", "SDK init error");
        }
        if (TextUtils.isEmpty(placementId)) {
            return new AdError("3001", "placementId is empty");
        }
        return null;
    }

    /** A clickable ad creative. */
    public static TextView adView(Context context, String placementId, View.OnClickListener onClick) {
        TextView view = new TextView(context);
        view.setText("AnyThink Ad " + placementId);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.LTGRAY);
        view.setOnClickListener(onClick);
        return view;
    }

    /** A small control laid over a creative (close or skip). */
    public static TextView control(Context context, String text, View.OnClickListener onClick) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setOnClickListener(onClick);
        return view;
    }

    /** Adds the creative (child 0) and its control (child 1, top right) to the container. */
    public static void fill(ViewGroup container, View adView, View control) {
        container.removeAllViews();
        container.addView(adView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (control != null) {
            container.addView(control, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
    }

    /** The full-screen window of reward and interstitial ads: creative (child 0) and close button (child 1). */
    public static Dialog showFullScreen(Activity activity, String placementId, View.OnClickListener onClick, View.OnClickListener onClose) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(activity);
        fill(root, adView(activity, placementId, onClick), control(activity, "关闭", onClose));
        dialog.setContentView(root);
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }
}
