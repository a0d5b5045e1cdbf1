/*
 * Abstract base for SDK views built over an Activity. The constructor gets the root view from the
 * subclass through createRootView, makes it fill its parent, and then calls onInit, so subclass
 * setup belongs there. The helpers find views and resource ids, inflate layouts, throttle rapid
 * clicks, and post toasts and network images, using ToastRunnable and ImageCallback to get back to
 * this view.
 */
package com.torvato.sdk.confuse.ui;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torvato.open.main.OpenImageUtils;

public abstract class BaseView {

    /**
     * 所属Activity对象
     */
    Activity activity;

    /** 创建视图
     *
     * @param activity Activity对象
     * @param title 标题
     */
    public BaseView(Activity activity, String title) {
        this.activity = activity;
        this.title = title;
        this.inflater = LayoutInflater.from(activity);
        // createRootView runs inside the superclass constructor, so subclass fields set in their
        // own initializers or constructors are not assigned yet. The inflater is already set, so
        // inflateLayout works here.
        rootView = createRootView();
        if (rootView == null) {
            throw new NullPointerException("父View不能为空");
        }
        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // onInit also runs before the subclass constructor body, so the same limits on subclass
        // fields apply.
        this.onInit();
    }

    /** 获取当前XML视图
     * @return 当前XML视图
     */
    public final View getRootView() {
        return rootView;
    }

    //初始化动作
    protected void onInit() {}

    //是否快速点击
    protected synchronized boolean isRapidClick() {
        // Any click within 1000 ms of the previous one counts as rapid, and the time is updated in
        // both branches; clicks at t, t+500 and t+1000 give false, true, true.
        long curTime = System.currentTimeMillis();
        if (curTime - lastClickTime < 1000) {
            lastClickTime = curTime;
            return true;
        } else {
            lastClickTime = curTime;
        }
        return false;
    }

    //标题
    private String title;
    //视图对象
    protected View rootView;
    //布局对象渲染器
    private LayoutInflater inflater;
    /**
     * The Handler is created when the class loads, so it binds to the looper of the first thread
     * that uses BaseView, and that thread must have a looper.
     */
    protected static final Handler mainHandler = new Handler();

    protected long lastClickTime = 0;

    private int loadState = 0;

    //创建父级视图
    protected abstract View createRootView();

    //根据ID去查找一个View
    public View findView(int id) {
        return rootView.findViewById(id);
    }
    //加载（渲染器）布局
    public View inflateLayout(int layout) {
        return inflater.inflate(layout, null);
    }
    //当前Activity对象
    public Activity getActivity() {
        return activity;
    }
    /**
     * 按名称和类型查找资源ID
     *
     * @param name 资源名称
     * @param type 资源类型
     * @return 资源ID，出错时返回0
     */
    public int getResourceId(String name, String type) {

        try {
            // getIdentifier itself returns 0 when nothing matches, so 0 means either an unknown
            // name or a caught exception.
            return getActivity().getResources().getIdentifier(name, type,
                    getActivity().getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("资源未找到：name=" + name + "_type=" + type);
        }
        return 0;


    }
    public void onDestroy(){
    }

    //提示消息
    public void showToast(String msg) {
        if (activity != null) {
            // Posting through runOnUiThread lets callers on background threads, such as network
            // callbacks, show a toast.
            activity.runOnUiThread(new ToastRunnable(this, msg));
        }
    }

    /** 通过URL将图片显示到ImageView上
     * @param imageView 显示图片的View
     * @param imgUrl 图片的地址
     */
    public void loadImage(ImageView imageView, String imgUrl) {
        if (TextUtils.isEmpty(imgUrl)) {
            return ;
        }
        // A new loader is created for each call, and the image is set only if it loads
        // successfully.
        new OpenImageUtils(activity).loadBitmap(imgUrl, new ImageCallback(this, imageView));
    }
}
