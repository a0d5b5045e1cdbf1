package com.torvato.sdk.confuse.floatmenu;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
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
    List<FloatConfig> items = new ArrayList<>();
    private Handler handler = new FloatHandler(this, Looper.getMainLooper());
    private boolean halfHidden = false;
    private boolean initialized = false;
    private ImageView logoImage;
    private ImageView logoLeft;
    private ImageView logoRight;
    RelativePopupWindow popup;
    private String fullImgUrl = "";
    View floatView;
    private boolean displayed = false;
    private String leftImgUrl = "";
    WindowManager.LayoutParams layoutParams;
    private String rightImgUrl = "";
    private int screenHeight = 0;
    private int screenWidth = 0;
    int type = 2;
    private WindowManager windowManager;

    private FloatBall(Activity activity2) {
        this.activity = activity2;
    }

    private boolean isOnRightSide() {
        return this.layoutParams.x + (this.floatView.getWidth() / 2) > this.screenWidth / 2;
    }

    private void loadImages() {
        ImageUtil.loadImage(this.activity, this.logoImage, this.fullImgUrl);
        ImageUtil.loadImage(this.activity, this.logoLeft, this.leftImgUrl);
        ImageUtil.loadImage(this.activity, this.logoRight, this.rightImgUrl);
    }

    final void toggleMenu() {
        Activity activity2;
        RelativePopupWindow relativePopupWindow;
        if (!(this.activity == null || (activity2 = this.activity) == null || (relativePopupWindow = this.popup) == null)) {
            if (!relativePopupWindow.isShowing()) {
                this.ballOut.setVisibility(4);
                cancelAutoHide();
                if (Build.VERSION.SDK_INT >= 22) {
                    this.popup.setAttachedInDecor(false);
                }
                this.popup.setContentView(this.menu.getMenuView());
                if (isOnRightSide()) {
                    this.popup.setAnimationStyle(CommonUtil.getResourcesID("torvato_right_popwin_anim_style", "style", activity2));
                    this.popup.showOnAnchor(this.floatView, 0, 1, false);
                } else {
                    this.popup.setAnimationStyle(CommonUtil.getResourcesID("torvato_left_popwin_anim_style", "style", activity2));
                    this.popup.showOnAnchor(this.floatView, 0, 2, false);
                }
                this.popup.update();
            } else {
                scheduleAutoHide();
                this.ballOut.setVisibility(0);
                this.popup.dismiss();
            }
        }
    }

    final void cancelAutoHide() {
        this.handler.removeMessages(16);
        setCollapsed(false);
    }

    private void createView() {
        this.floatView = LayoutInflater.from(this.activity).inflate(this.activity.getResources().getIdentifier("torvato_float_button", "layout", this.activity.getPackageName()), null);
        this.ballOut = (ImageView) this.floatView.findViewById(CommonUtil.getResourcesID("torvato_floatbutton_out", "id", this.activity));
        this.logoImage = (ImageView) this.floatView.findViewById(CommonUtil.getResourcesID("torvato_floatbutton_logo", "id", this.activity));
        this.logoLeft = (ImageView) this.floatView.findViewById(CommonUtil.getResourcesID("torvato_floatbutton_logoleft", "id", this.activity));
        this.logoRight = (ImageView) this.floatView.findViewById(CommonUtil.getResourcesID("torvato_floatbutton_logoright", "id", this.activity));
        loadImages();
        this.floatView.setOnClickListener(new FloatClickListener(this));
        this.floatView.setOnTouchListener(new FloatTouchListener(this));
    }

    final void scheduleAutoHide() {
        cancelAutoHide();
        this.handler.sendEmptyMessageDelayed(16, 3000);
    }

    final void snapToEdge() {
        ValueAnimator ofInt = ValueAnimator.ofInt(new int[]{this.layoutParams.x, isOnRightSide() ? this.screenWidth - this.floatView.getWidth() : 0});
        ofInt.setDuration(250);
        ofInt.addUpdateListener(new FloatAnimatorUpdateListener(this));
        ofInt.addListener(new FloatAnimatorListener(this));
        ofInt.start();
    }

    private void attachView() {
        if (!this.initialized) {
            this.initialized = true;
            if (this.windowManager == null) {
                this.windowManager = (WindowManager) this.activity.getSystemService("window");
            }
            try {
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
        this.windowManager.getDefaultDisplay().getSize(point);
        this.screenWidth = point.x;
        this.screenHeight = point.y;
        this.layoutParams = new WindowManager.LayoutParams();
        WindowManager.LayoutParams layoutParams2 = this.layoutParams;
        layoutParams2.gravity = 8388659;
        layoutParams2.type = 2;
        layoutParams2.flags = 40;
        layoutParams2.format = 1;
        layoutParams2.width = -2;
        layoutParams2.height = -2;
        layoutParams2.x = SpUtils.get(this.activity, "float_ball_x", 0).intValue();
        this.layoutParams.y = SpUtils.get(this.activity, "float_ball_y", Integer.valueOf((this.screenHeight / 2) - (this.floatView.getWidth() / 2))).intValue();
        this.windowManager.addView(this.floatView, this.layoutParams);
    }

    private void createMenu() {
        this.menu = new FloatMenu(this.activity);
        if (this.popup == null) {
            this.popup = new RelativePopupWindow(-2, -2);
            this.popup.setFocusable(false);
            this.popup.setOutsideTouchable(false);
        }
    }

    public synchronized void show() {
        OUtils.log("display = " + this.displayed);
        if (this.displayed) {
            try {
                attachView();
                if (this.floatView != null) {
                    this.floatView.setVisibility(0);
                    scheduleAutoHide();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static FloatBall getInstance(Activity activity2) {
        if (instance == null) {
            synchronized (FloatBall.class) {
                if (instance == null) {
                    instance = new FloatBall(activity2);
                }
            }
        }
        return instance;
    }

    public void updateConfig(JSONObject jSONObject) {
        this.config = jSONObject;
        this.displayed = jSONObject.optInt("display", 0) == 1;
        this.fullImgUrl = jSONObject.optString("full_img");
        this.leftImgUrl = jSONObject.optString("left_img");
        this.rightImgUrl = jSONObject.optString("right_img");
        this.type = jSONObject.optInt("type");
        this.items.clear();
        JSONArray optJSONArray = jSONObject.optJSONArray("conf");
        if (optJSONArray != null) {
            for (int i = 0; i < optJSONArray.length(); i++) {
                JSONObject optJSONObject = optJSONArray.optJSONObject(i);
                if (optJSONObject != null) {
                    FloatConfig floatConfig = new FloatConfig();
                    floatConfig.display = optJSONObject.optInt("display", 0) == 1;
                    floatConfig.desc = optJSONObject.optString("desc");
                    floatConfig.url = optJSONObject.optString("url");
                    floatConfig.iconUrl = optJSONObject.optString("icon_url");
                    floatConfig.sort = optJSONObject.optString("sort");
                    floatConfig.flag = optJSONObject.optString("flag");
                    floatConfig.red = optJSONObject.optBoolean("red", false);
                    this.items.add(floatConfig);
                }
            }
        }
        loadImages();
        FloatMenu floatMenu = this.menu;
        if (floatMenu != null) {
            floatMenu.showItems(this.items);
        }
    }

    public synchronized void hide() {
        try {
            if (this.floatView != null) {
                this.floatView.setVisibility(8);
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
        instance = null;
    }

    final void moveTo(float f, float f2) {
        if (!(this.windowManager == null || this.floatView == null || this.layoutParams == null)) {
            if (f < 0.0f) {
                f = 0.0f;
            } else {
                int i = this.screenWidth;
                if (f > i) {
                    f = i;
                }
            }
            if (f2 < 0.0f) {
                f2 = 0.0f;
            } else {
                int i2 = this.screenHeight;
                if (f2 > i2) {
                    f2 = i2;
                }
            }
            this.layoutParams.x = (int) f;
            this.layoutParams.y = (int) f2;
            this.windowManager.updateViewLayout(this.floatView, this.layoutParams);
        }
    }

    // true shows only the half-transparent edge logo, false restores the full ball
    void setCollapsed(boolean z) {
        Activity activity2;
        if (this.activity != null && (activity2 = this.activity) != null && this.floatView != null && this.windowManager != null && this.layoutParams != null && !this.popup.isShowing()) {
            if (z) {
                this.ballOut.setVisibility(8);
                this.logoImage.setVisibility(8);
                if (isOnRightSide()) {
                    this.logoLeft.setVisibility(0);
                    this.logoRight.setVisibility(8);
                    this.logoLeft.setAlpha(0.5f);
                } else {
                    this.logoLeft.setVisibility(8);
                    this.logoRight.setVisibility(0);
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
            this.ballOut.setVisibility(0);
            this.logoImage.setVisibility(0);
            this.logoLeft.setVisibility(8);
            this.logoRight.setVisibility(8);
        }
    }
}
