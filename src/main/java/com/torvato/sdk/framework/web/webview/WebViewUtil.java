/*
 * Keeps per-URL load bookkeeping in the private preferences file webview_util_pf, with a retry
 * count under "count"+url and a start timestamp under "time"+url. It also tears WebViews down.
 * Writes use commit, so they are on disk when the call returns.
 */
package com.torvato.sdk.framework.web.webview;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;

public class WebViewUtil
{
  public static void clearPreferences(Context context)
  {
    context.getSharedPreferences("webview_util_pf", Context.MODE_PRIVATE).edit().clear().commit();
  }
  
  public static void destroyWebView(WebView webView)
  {
    try
    {
      // A null view is ignored. The view is detached from its parent before it is destroyed, and
      // any exception is only printed.
      if (webView != null)
      {
        ViewParent parent = webView.getParent();
        if ((parent instanceof ViewGroup)) {
          ((ViewGroup)parent).removeView(webView);
        }
        webView.stopLoading();
        webView.getSettings().setJavaScriptEnabled(false);
        webView.clearHistory();
        webView.clearView();
        webView.removeAllViews();
        webView.destroy();
        return;
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  public static int getCount(Context context, String url)
  {
    // Defaults to 1 when nothing is stored, so a URL never saved reads as 1.
    return context.getSharedPreferences("webview_util_pf", Context.MODE_PRIVATE).getInt("count" + url, 1);
  }
  
  public static long getTime(Context context, String url)
  {
    return context.getSharedPreferences("webview_util_pf", Context.MODE_PRIVATE).getLong("time" + url, 1L);
  }
  
  public static boolean isWithinTimeout(Context context, String url, long timeoutMillis)
  {
    long elapsed = System.currentTimeMillis() - getTime(context, url);
    System.out.println("webview loading time=" + elapsed);
    // True only for 0 < elapsed <= timeout. For example, a stored time of 10000 with now at 13000
    // and a timeout of 5000 gives 3000, which is true. With no stored time, the default of 1 makes
    // elapsed huge, so the result is false.
    return (elapsed <= timeoutMillis) && (elapsed > 0L);
  }
  
  public static void saveCount(Context context, String url, int count)
  {
    SharedPreferences.Editor editor = context.getSharedPreferences("webview_util_pf", Context.MODE_PRIVATE).edit();
    editor.putInt("count" + url, count);
    editor.commit();
  }
  
  public static void saveTime(Context context, String url, long time)
  {
    SharedPreferences.Editor editor = context.getSharedPreferences("webview_util_pf", Context.MODE_PRIVATE).edit();
    editor.putLong("time" + url, time);
    editor.commit();
  }
}
