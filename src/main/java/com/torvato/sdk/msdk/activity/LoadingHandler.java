/*
 * Loads the activity's current url into its web view whenever any message arrives, after the base
 * dispatch has run. The message's what value is ignored, so first loads, refreshes and retries all
 * take this path.
 */
package com.torvato.sdk.msdk.activity;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.torvato.sdk.framework.utils.CommonUtil;

class LoadingHandler extends Handler
{
  final SdkCustomerServiceActivity activity;
  
  LoadingHandler(SdkCustomerServiceActivity activity)
  {
    this.activity = activity;
  }
  
  public void dispatchMessage(Message msg)
  {
    super.dispatchMessage(msg);
    // An empty url or a lost network connection shows a toast and asks closeHandler to close the
    // activity after one second.
    if (TextUtils.isEmpty(activity.url))
    {
      Toast.makeText(activity.context, "网页已消失，即将关闭..", Toast.LENGTH_SHORT).show();
      activity.closeHandler.sendEmptyMessageDelayed(0, 1000L);
      return;
    }
    if (CommonUtil.isNetConnected(activity.context))
    {
      activity.webView.loadUrl(activity.url);
      if (activity.transparentBackground) {
        activity.webView.setBackgroundColor(Color.TRANSPARENT);
      }
      return;
    }
    Toast.makeText(activity.context, "当前无网络连接，即将关闭..", Toast.LENGTH_SHORT).show();
    activity.closeHandler.sendEmptyMessageDelayed(0, 1000L);
  }
}
