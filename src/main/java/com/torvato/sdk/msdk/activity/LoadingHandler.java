package com.torvato.sdk.msdk.activity;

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
  
  public void dispatchMessage(Message paramMessage)
  {
    super.dispatchMessage(paramMessage);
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
        activity.webView.setBackgroundColor(0);
      }
      return;
    }
    Toast.makeText(activity.context, "当前无网络连接，即将关闭..", Toast.LENGTH_SHORT).show();
    activity.closeHandler.sendEmptyMessageDelayed(0, 1000L);
  }
}
