/*
 * Makes a dialog window transparent and full-screen.
 */
package com.torvato.sdk.framework.utils;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;

/**
 * 弹窗窗体样式
 */
public class WindowUtil {

    /** 透明背景、铺满屏幕 */
    public static void applyWindowStyle(Window window) {
        // A null window is skipped without error.
        if (window == null) return;
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // MATCH_PARENT in both directions fills the screen, leaving the content layout to draw its
        // own background.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }
}
