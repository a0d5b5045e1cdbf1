/*
 * A PopupWindow placed at a computed spot beside or over an anchor view. It measures its content
 * without limits, starts from the anchor's position in the window, and shifts by the chosen
 * vertical and horizontal modes.
 */
package com.torvato.sdk.framework.view.common;

import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 相对锚点显示的PopupWindow
 * vertical：0居中 1上方 2下方 3顶部对齐 4底部对齐
 * horizontal：0居中 1左侧 2右侧 3左边对齐 4右边对齐
 */
public class RelativePopupWindow extends PopupWindow {

    public RelativePopupWindow(int width, int height) {
        super(width, height);
    }

    public void showOnAnchor(View anchor, int vertical, int horizontal, boolean fitInScreen) {
        // With clipping on, the popup stays inside the screen; with it off, the popup sits exactly
        // at the computed spot, even past the edge.
        setClippingEnabled(fitInScreen);
        View content = getContentView();
        // The content is not laid out yet, so an unconstrained measure gives its natural size.
        content.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int width = content.getMeasuredWidth();
        int height = content.getMeasuredHeight();
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        int x = location[0];
        int y = location[1];
        // For example, with an anchor top of 100, anchor height 40 and popup height 20, mode 0
        // gives 110, mode 1 gives 80 and mode 2 gives 140. Unknown modes fall back to centered.
        switch (vertical) {
            case 1:
                y -= height;
                break;
            case 2:
                y += anchor.getHeight();
                break;
            case 4:
                y += anchor.getHeight() - height;
                break;
            case 3:
                break;
            default:
                y += (anchor.getHeight() - height) / 2;
                break;
        }
        switch (horizontal) {
            case 1:
                x -= width;
                break;
            case 2:
                x += anchor.getWidth();
                break;
            case 4:
                x += anchor.getWidth() - width;
                break;
            case 3:
                break;
            default:
                x += (anchor.getWidth() - width) / 2;
                break;
        }
        showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
    }
}
