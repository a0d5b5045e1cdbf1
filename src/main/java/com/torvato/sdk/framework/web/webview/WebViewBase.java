package com.torvato.sdk.framework.web.webview;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.torvato.open.utils.ReflectionUtil;

public class WebViewBase
  extends WebView
{
  private boolean enableHardwareAccelerated = true;
  
  public WebViewBase(Context paramContext)
  {
    super(paramContext);
    setTag(WebView.class);
    initSettings();
  }
  
  public WebViewBase(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    initSettings();
  }
  
  public WebViewBase(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
    initSettings();
  }
  
  private String getAppCachePath()
  {
    return getContext().getApplicationContext().getCacheDir().getAbsolutePath();
  }
  
  private String getDataBasePath()
  {
    return getContext().getApplicationContext().getDir("database", 0).getPath();
  }
  
  @TargetApi(11)
  private void useSoftwareLayer(Canvas paramCanvas)
  {
    if ((Build.VERSION.SDK_INT >= 11) && (paramCanvas.isHardwareAccelerated())) {
      setLayerType(1, null);
    }
  }
  
  @SuppressLint("SetJavaScriptEnabled")
  private void initSettings()
  {
    setInitialScale(0);
    setVerticalScrollBarEnabled(false);
    setHorizontalScrollBarEnabled(false);
    requestFocusFromTouch();
    requestFocus();
    setFocusable(true);
    WebSettings localWebSettings = getSettings();
    localWebSettings.setDefaultTextEncodingName("utf-8");
    localWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
    localWebSettings.setNeedInitialFocus(true);
    localWebSettings.setSaveFormData(false);
    localWebSettings.setSavePassword(false);
    // Settings that are missing on some API levels are applied through reflection
    ReflectionUtil.invoke(localWebSettings, "setPluginsEnabled", new Object[] { Boolean.valueOf(true) });
    localWebSettings.setBuiltInZoomControls(false);
    localWebSettings.setSupportZoom(true);
    localWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
    localWebSettings.setJavaScriptEnabled(true);
    localWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    localWebSettings.setAllowFileAccess(true);
    ReflectionUtil.invoke(localWebSettings, "setDomStorageEnabled", new Object[] { Boolean.valueOf(true) });
    if (Build.VERSION.SDK_INT < 11) {
      ReflectionUtil.invoke(localWebSettings, "setNavDump", new Object[] { Boolean.valueOf(true) });
    }
    if (Build.VERSION.SDK_INT < 16) {
      ReflectionUtil.invoke(localWebSettings, "setPageCacheCapacity", new Object[] { Integer.valueOf(20) });
    }
    ReflectionUtil.invoke(localWebSettings, "setDatabaseEnabled", new Object[] { Boolean.valueOf(true) });
    ReflectionUtil.invoke(localWebSettings, "setDatabasePath", new Object[] { getDataBasePath() });
    ReflectionUtil.invoke(localWebSettings, "setAppCacheMaxSize", new Object[] { Long.valueOf(8388608L) });
    ReflectionUtil.invoke(localWebSettings, "setAppCacheEnabled", new Object[] { Boolean.valueOf(true) });
    ReflectionUtil.invoke(localWebSettings, "setAppCachePath", new Object[] { getAppCachePath() });
    setOnFocusChangeListener(new WebViewFocusListener(this));
  }
  
  @TargetApi(11)
  protected void onDraw(Canvas paramCanvas)
  {
    // With hardware acceleration disabled, draw on a software layer
    if (!this.enableHardwareAccelerated) {
      useSoftwareLayer(paramCanvas);
    }
    super.onDraw(paramCanvas);
  }
  
  public void setEnableHardwareAccelerated(boolean paramBoolean)
  {
    if (this.enableHardwareAccelerated != paramBoolean) {
      this.enableHardwareAccelerated = paramBoolean;
      if (paramBoolean) {
        setLayerType(0, null);
      }
    }
  }
}
