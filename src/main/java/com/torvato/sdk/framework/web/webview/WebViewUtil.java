package com.torvato.sdk.framework.web.webview;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;

public class WebViewUtil
{
  public static void clearPreferences(Context paramContext)
  {
    paramContext.getSharedPreferences("webview_util_pf", 0).edit().clear().commit();
  }
  
  public static void destroyWebView(WebView paramWebView)
  {
    try
    {
      if (paramWebView != null)
      {
        ViewParent localViewParent = paramWebView.getParent();
        if ((localViewParent instanceof ViewGroup)) {
          ((ViewGroup)localViewParent).removeView(paramWebView);
        }
        paramWebView.stopLoading();
        paramWebView.getSettings().setJavaScriptEnabled(false);
        paramWebView.clearHistory();
        paramWebView.clearView();
        paramWebView.removeAllViews();
        paramWebView.destroy();
        return;
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
  
  public static int getCount(Context paramContext, String paramString)
  {
    return paramContext.getSharedPreferences("webview_util_pf", 0).getInt("count" + paramString, 1);
  }
  
  public static long getTime(Context paramContext, String paramString)
  {
    return paramContext.getSharedPreferences("webview_util_pf", 0).getLong("time" + paramString, 1L);
  }
  
  public static boolean isWithinTimeout(Context paramContext, String paramString, long paramLong)
  {
    long elapsed = System.currentTimeMillis() - getTime(paramContext, paramString);
    System.out.println("webview loading time=" + elapsed);
    return (elapsed <= paramLong) && (elapsed > 0L);
  }
  
  public static void saveCount(Context paramContext, String paramString, int paramInt)
  {
    SharedPreferences.Editor localEditor = paramContext.getSharedPreferences("webview_util_pf", 0).edit();
    localEditor.putInt("count" + paramString, paramInt);
    localEditor.commit();
  }
  
  public static void saveTime(Context paramContext, String paramString, long paramLong)
  {
    SharedPreferences.Editor localEditor = paramContext.getSharedPreferences("webview_util_pf", 0).edit();
    localEditor.putLong("time" + paramString, paramLong);
    localEditor.commit();
  }
}
