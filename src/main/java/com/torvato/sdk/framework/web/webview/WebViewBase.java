/*
 * Provides a WebView subclass that configures itself from each of its three constructors through
 * initSettings. That setup fixes scrolling, focus and zoom behaviour, turns JavaScript and file
 * access on, makes loads bypass the cache, and points database and app-cache storage at
 * app-private directories. Settings that vary by API level are applied through ReflectionUtil by
 * method name. Calling setEnableHardwareAccelerated(false) only records a flag. onDraw then moves
 * the view to a software layer the first time it draws on an accelerated canvas.
 */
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
  /**
   * Starts true; setting it to false makes onDraw request a software layer.
   */
  private boolean enableHardwareAccelerated = true;
  
  public WebViewBase(Context context)
  {
    super(context);
    setTag(WebView.class);
    initSettings();
  }
  
  public WebViewBase(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    initSettings();
  }
  
  public WebViewBase(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
    initSettings();
  }
  
  private String getAppCachePath()
  {
    return getContext().getApplicationContext().getCacheDir().getAbsolutePath();
  }
  
  private String getDataBasePath()
  {
    // getDir creates the private directory if it is missing, so the database path exists on first
    // use.
    return getContext().getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
  }
  
  @TargetApi(11)
  private void useSoftwareLayer(Canvas canvas)
  {
    // Layer types exist only from API 11, and the canvas check means setLayerType is called only
    // while drawing is still hardware accelerated.
    if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) && (canvas.isHardwareAccelerated())) {
      setLayerType(LAYER_TYPE_SOFTWARE, null);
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
    WebSettings settings = getSettings();
    settings.setDefaultTextEncodingName("utf-8");
    settings.setJavaScriptCanOpenWindowsAutomatically(true);
    settings.setNeedInitialFocus(true);
    settings.setSaveFormData(false);
    settings.setSavePassword(false);
    // Settings that are missing on some API levels are applied through reflection
    ReflectionUtil.invoke(settings, "setPluginsEnabled", true);
    settings.setBuiltInZoomControls(false);
    settings.setSupportZoom(true);
    settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
    settings.setJavaScriptEnabled(true);
    settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    settings.setAllowFileAccess(true);
    ReflectionUtil.invoke(settings, "setDomStorageEnabled", true);
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
      ReflectionUtil.invoke(settings, "setNavDump", true);
    }
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
      ReflectionUtil.invoke(settings, "setPageCacheCapacity", 20);
    }
    ReflectionUtil.invoke(settings, "setDatabaseEnabled", true);
    ReflectionUtil.invoke(settings, "setDatabasePath", getDataBasePath());
    // 8388608 bytes is 8 MiB (8 × 1024 × 1024).
    ReflectionUtil.invoke(settings, "setAppCacheMaxSize", 8388608L);
    ReflectionUtil.invoke(settings, "setAppCacheEnabled", true);
    ReflectionUtil.invoke(settings, "setAppCachePath", getAppCachePath());
    // Focus changes go to a WebViewFocusListener that is given this view.
    setOnFocusChangeListener(new WebViewFocusListener(this));
  }
  
  @TargetApi(11)
  protected void onDraw(Canvas canvas)
  {
    // With hardware acceleration disabled, draw on a software layer
    if (!this.enableHardwareAccelerated) {
      useSoftwareLayer(canvas);
    }
    super.onDraw(canvas);
  }
  
  public void setEnableHardwareAccelerated(boolean enabled)
  {
    // Only a real change is acted on. Re-enabling clears any software layer set earlier, while
    // disabling waits for the next onDraw.
    if (this.enableHardwareAccelerated != enabled) {
      this.enableHardwareAccelerated = enabled;
      if (enabled) {
        setLayerType(LAYER_TYPE_NONE, null);
      }
    }
  }
}
