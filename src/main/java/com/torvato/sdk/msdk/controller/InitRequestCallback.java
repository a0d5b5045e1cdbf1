/*
 * Second stage of the init chain. A failed request reports onInitFail, and a successful body goes
 * to the controller's response parser, with InitDelayCallback continuing the chain.
 */
package com.torvato.sdk.msdk.controller;

import com.torvato.sdk.framework.http.HttpCallBack;

class InitRequestCallback implements HttpCallBack {
   final InitHttpCallback parent;
   InitRequestCallback(InitHttpCallback parent) {
      this.parent = parent;
   }

   @Override
   public void onFail(int code, String message) {
      this.parent.controller.onInitFail(message);
   }

   @Override
   public void onSuccess(String result) {
      this.parent.controller.responseParser.handleInit(result, new InitDelayCallback(this));
   }
}
