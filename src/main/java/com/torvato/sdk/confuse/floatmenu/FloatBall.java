/*
 * Manages a single draggable floating button added to the host activity's window, plus a popup
 * menu anchored to it. updateConfig supplies the display flag, images and menu items from JSON.
 * show builds the view, window entry and menu on first use, then starts a 3000 ms timer after
 * which FloatHandler collapses the ball to a half-transparent edge logo. A touch cancels that
 * timer and drags the view through moveTo; on release, snapToEdge animates it to the nearer side.
 * A tap either opens a configured URL or toggles the popup.
 */
package com.torvato.sdk.confuse.floatmenu;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.torvato.open.utils.Constants;
import com.torvato.open.utils.OUtils;
import com.torvato.open.utils.SpUtils;
import com.torvato.sdk.framework.utils.CommonUtil;
import com.torvato.sdk.framework.utils.ImageUtil;
import com.torvato.sdk.framework.view.common.RelativePopupWindow;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FloatBall {
    @SuppressLint({"StaticFieldLeak"})
    private static volatile FloatBall instance;
    Activity activity;
    private ImageView ballOut;
    private JSONObject config;
    private FloatMenu menu;
    /**
     * Rebuilt on every updateConfig; FloatClickListener scans it for a URL.
     */
    List<FloatConfig> items = new ArrayList<>();
    /**
     * Runs on the main looper, so message 16, the collapse timeout, is handled on the UI thread.
     */
    private Handler handler = new FloatHandler(this, Looper.getMainLooper());
    private boolean halfHidden = false;
    /**
     * Ensures the view is added to the window only once; reset in attachView's catch so a later
     * show retries.
     */
    private boolean initialized = false;
    private ImageView logoImage;
    private ImageView logoLeft;
    private ImageView logoRight;
    RelativePopupWindow popup;
    private String fullImgUrl = "";
    View floatView;
    /**
     * Set only by updateConfig; while false, show does nothing.
     */
    private boolean displayed = false;
    private String leftImgUrl = "";
    WindowManager.LayoutParams layoutParams;
    private String rightImgUrl = "";
    private int screenHeight = 0;
    private int screenWidth = 0;
    /**
     * FloatClickListener opens a URL instead of the menu when this is 1. updateConfig overwrites
     * it with 0 when "type" is missing.
     */
    int type = 2;
    private WindowManager windowManager;

    private FloatBall(Activity activity) {
        this.activity = activity;
    }

    private boolean isOnRightSide() {
        // Compares the ball's horizontal centre with the screen centre. For example, a screen 1080
        // wide with a 100-wide view at x 500 gives 550 > 540, so the ball is on the right side.
        return this.layoutParams.x + (this.floatView.getWidth() / 2) > this.screenWidth / 2;
    }

    private void loadImages() {
        // Also called by updateConfig, so new image URLs replace the images on an existing view.
        ImageUtil.loadImage(this.activity, this.logoImage, this.fullImgUrl);
        ImageUtil.loadImage(this.activity, this.logoLeft, this.leftImgUrl);
        ImageUtil.loadImage(this.activity, this.logoRight, this.rightImgUrl);
    }

    final void toggleMenu() {
        if (!(this.activity == null || this.popup == null)) {
            if (!this.popup.isShowing()) {
                // Opening: hide the outer image and stop the collapse timer so the ball stays
                // expanded under the menu.
                this.ballOut.setVisibility(View.INVISIBLE);
                cancelAutoHide();
                // setAttachedInDecor exists only from API 22, hence the version check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    this.popup.setAttachedInDecor(false);
                }
                this.popup.setContentView(this.menu.getMenuView());
                // The side picks the animation style and the showOnAnchor position argument: 1 on
                // the right, 2 on the left.
                if (isOnRightSide()) {
                    this.popup.setAnimationStyle(CommonUtil.getResourcesID("torvato_right_popwin_anim_style", "style", this.activity));
                    this.popup.showOnAnchor(this.floatView, 0, 1, false);
                } else {
                    this.popup.setAnimationStyle(CommonUtil.getResourcesID("torvato_left_popwin_anim_style", "style", this.activity));
                    this.popup.showOnAnchor(this.floatView, 0, 2, false);
                }
                this.popup.update();
            } else {
                // Closing: the setCollapsed(false) inside scheduleAutoHide is skipped because the
                // popup is still showing, but the timer fires after the dismiss.
                scheduleAutoHide();
                this.ballOut.setVisibility(View.VISIBLE);
                this.popup.dismiss();
            }
        }
    }

    final void cancelAutoHide() {
        // Drops any pending collapse message, then expands the ball; setCollapsed ignores the call
        // while the popup is open.
        this.handler.removeMessages(16);
        setCollapsed(false);
    }

    private void createView() {
        // The layout and ids are looked up by name in the host package. An exception here
        // propagates to attachView's catch, which clears initialized.
        this.floatView = LayoutInflater.from(this.activity).inflate(this.activity.getResources().getIdentifier("torvato_float_button", "layout", this.activity.getPackageName()), null);
        this.ballOut = (ImageView) this.floatView.findViewById(CommonUtil.getResourcesID("torvato_floatbutton_out", "id", this.activity));
        this.logoImage = (ImageView) this.floatView.findViewById(CommonUtil.getResourcesID("torvato_floatbutton_logo", "id", this.activity));
        this.logoLeft = (ImageView) this.floatView.findViewById(CommonUtil.getResourcesID("torvato_floatbutton_logoleft", "id", this.activity));
        this.logoRight = (ImageView) this.floatView.findViewById(CommonUtil.getResourcesID("torvato_floatbutton_logoright", "id", this.activity));
        loadImages();
        // While the popup shows, the touch listener returns false so normal click handling closes
        // the menu. Otherwise it consumes events and calls performClick itself for short presses.
        this.floatView.setOnClickListener(new FloatClickListener(this));
        this.floatView.setOnTouchListener(new FloatTouchListener(this));
    }

    final void scheduleAutoHide() {
        // Cancelling first leaves at most one pending message 16 and expands the ball before the
        // countdown restarts.
        cancelAutoHide();
        this.handler.sendEmptyMessageDelayed(16, 3000);
    }

    final void snapToEdge() {
        // Animates x to 0 or to screenWidth minus the view width. For example, a screen 1080 wide
        // and a view 100 wide on the right ends at 980.
        ValueAnimator animator = ValueAnimator.ofInt(this.layoutParams.x, isOnRightSide() ? this.screenWidth - this.floatView.getWidth() : 0);
        animator.setDuration(250);
        animator.addUpdateListener(new FloatAnimatorUpdateListener(this));
        animator.addListener(new FloatAnimatorListener(this));
        animator.start();
    }

    private void attachView() {
        if (!this.initialized) {
            this.initialized = true;
            if (this.windowManager == null) {
                this.windowManager = (WindowManager) this.activity.getSystemService("window");
            }
            try {
                // addToWindow needs the inflated floatView; toggleMenu and setCollapsed need the
                // popup that createMenu builds.
                createView();
                addToWindow();
                createMenu();
            } catch (Exception e) {
                if (Constants.isDebug) {
                    e.printStackTrace();
                }
                this.initialized = false;
            }
        }
    }

    private void addToWindow() {
        Point point = new Point();
        // The screen size is captured here; moveTo, snapToEdge and isOnRightSide use these values
        // afterwards.
        this.windowManager.getDefaultDisplay().getSize(point);
        this.screenWidth = point.x;
        this.screenHeight = point.y;
        this.layoutParams = new WindowManager.LayoutParams();
        this.layoutParams.gravity = Gravity.TOP | Gravity.START;
        this.layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        // Not focusable and not touch-modal, so key input and touches outside the ball still reach
        // the activity.
        this.layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        this.layoutParams.format = PixelFormat.RGBA_8888;
        this.layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        this.layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        this.layoutParams.x = SpUtils.get(this.activity, "float_ball_x", 0).intValue();
        // Without a saved value, y is half the screen height minus half the view width. The view
        // is not laid out yet, so its width reads 0, and a screen 1920 high gives 960.
        this.layoutParams.y = SpUtils.get(this.activity, "float_ball_y", Integer.valueOf((this.screenHeight / 2) - (this.floatView.getWidth() / 2))).intValue();
        this.windowManager.addView(this.floatView, this.layoutParams);
    }

    private void createMenu() {
        this.menu = new FloatMenu(this.activity);
        // A new FloatMenu is made on each call, but an existing popup is reused.
        if (this.popup == null) {
            this.popup = new RelativePopupWindow(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            this.popup.setFocusable(false);
            this.popup.setOutsideTouchable(false);
        }
    }

    public synchronized void show() {
        OUtils.log("display = " + this.displayed);
        // Does nothing until updateConfig has received display equal to 1.
        if (this.displayed) {
            try {
                attachView();
                if (this.floatView != null) {
                    this.floatView.setVisibility(View.VISIBLE);
                    scheduleAutoHide();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static FloatBall getInstance(Activity activity) {
        // Later calls ignore their activity argument and return the instance bound to the first
        // one.
        if (instance == null) {
            synchronized (FloatBall.class) {
                if (instance == null) {
                    instance = new FloatBall(activity);
                }
            }
        }
        return instance;
    }

    public void updateConfig(JSONObject config) {
        this.config = config;
        // Only an integer 1 turns display on; a missing field or any other value leaves show
        // inert.
        this.displayed = config.optInt("display", 0) == 1;
        this.fullImgUrl = config.optString("full_img");
        this.leftImgUrl = config.optString("left_img");
        this.rightImgUrl = config.optString("right_img");
        this.type = config.optInt("type");
        // Items are replaced, not merged; entries of conf that are not JSON objects are skipped.
        this.items.clear();
        JSONArray conf = config.optJSONArray("conf");
        if (conf != null) {
            for (int i = 0; i < conf.length(); i++) {
                JSONObject item = conf.optJSONObject(i);
                if (item != null) {
                    FloatConfig floatConfig = new FloatConfig();
                    floatConfig.display = item.optInt("display", 0) == 1;
                    floatConfig.desc = item.optString("desc");
                    floatConfig.url = item.optString("url");
                    floatConfig.iconUrl = item.optString("icon_url");
                    floatConfig.sort = item.optString("sort");
                    floatConfig.flag = item.optString("flag");
                    floatConfig.red = item.optBoolean("red", false);
                    this.items.add(floatConfig);
                }
            }
        }
        loadImages();
        // The menu exists only after attachView; before that, only the items list is updated.
        if (this.menu != null) {
            this.menu.showItems(this.items);
        }
    }

    public synchronized void hide() {
        try {
            // Only hides: the view stays in the window and initialized stays true, so show can
            // bring it back without rebuilding.
            if (this.floatView != null) {
                this.floatView.setVisibility(View.GONE);
            }
            if (this.popup != null && this.popup.isShowing()) {
                this.popup.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 销毁悬浮窗：移出窗口，下次重新创建
    public synchronized void destroy() {
        try {
            hide();
            if (this.windowManager != null && this.floatView != null) {
                this.windowManager.removeViewImmediate(this.floatView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cleared even if removal threw, so the next getInstance creates a fresh FloatBall.
        instance = null;
    }

    final void moveTo(float x, float y) {
        if (!(this.windowManager == null || this.floatView == null || this.layoutParams == null)) {
            // Clamps x to 0..screenWidth and y to 0..screenHeight. For example, x -30 becomes 0,
            // and x 1200 on a screen 1080 wide becomes 1080.
            if (x < 0.0f) {
                x = 0.0f;
            } else {
                if (x > this.screenWidth) {
                    x = this.screenWidth;
                }
            }
            if (y < 0.0f) {
                y = 0.0f;
            } else {
                if (y > this.screenHeight) {
                    y = this.screenHeight;
                }
            }
            this.layoutParams.x = (int) x;
            this.layoutParams.y = (int) y;
            this.windowManager.updateViewLayout(this.floatView, this.layoutParams);
        }
    }

    // true shows only the half-transparent edge logo, false restores the full ball
    void setCollapsed(boolean collapsed) {
        // Skipped while the popup is open, so the ball never changes shape under an open menu.
        if (this.activity != null && this.floatView != null && this.windowManager != null && this.layoutParams != null && !this.popup.isShowing()) {
            if (collapsed) {
                this.ballOut.setVisibility(View.GONE);
                this.logoImage.setVisibility(View.GONE);
                // On the right side the left-hand logo shows, and on the left side the right-hand
                // one, each at 50% alpha.
                if (isOnRightSide()) {
                    this.logoLeft.setVisibility(View.VISIBLE);
                    this.logoRight.setVisibility(View.GONE);
                    this.logoLeft.setAlpha(0.5f);
                } else {
                    this.logoLeft.setVisibility(View.GONE);
                    this.logoRight.setVisibility(View.VISIBLE);
                    this.logoRight.setAlpha(0.5f);
                }
                try {
                    this.windowManager.updateViewLayout(this.floatView, this.layoutParams);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                this.halfHidden = true;
                return;
            }
            this.ballOut.setVisibility(View.VISIBLE);
            this.logoImage.setVisibility(View.VISIBLE);
            this.logoLeft.setVisibility(View.GONE);
            this.logoRight.setVisibility(View.GONE);
        }
    }
}
