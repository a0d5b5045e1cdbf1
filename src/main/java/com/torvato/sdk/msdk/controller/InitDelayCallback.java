/*
 * Final stage of the init HTTP chain. A failure goes to the controller's onInitFail, while success
 * schedules InitSuccessTask on the main handler 200 ms later.
 */
package com.torvato.sdk.msdk.controller;

import com.torvato.sdk.framework.http.HttpCallBack;

class InitDelayCallback implements HttpCallBack {
   final InitRequestCallback parent;
   InitDelayCallback(InitRequestCallback parent) {
      this.parent = parent;
   }

   @Override
   public void onFail(int code, String message) {
      this.parent.parent.controller.onInitFail(message);
   }

   @Override
   public void onSuccess(String result) {
      MsdkManager.mainHandler.postDelayed(new InitSuccessTask(this), 200L);
   }
}
