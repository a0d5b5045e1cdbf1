/*
 * Relays both outcomes of an HTTP request to the owning MsdkManager's onHttpResult: the failure
 * message or the success body. The failure code is dropped.
 */
package com.torvato.sdk.msdk.controller;

import com.torvato.sdk.framework.http.HttpCallBack;

class ForwardHttpCallback implements HttpCallBack {
   final MsdkManager owner;
   ForwardHttpCallback(MsdkManager owner) {
      this.owner = owner;
   }

   @Override
   public void onFail(int code, String message) {
      this.owner.onHttpResult(message);
   }

   @Override
   public void onSuccess(String result) {
      this.owner.onHttpResult(result);
   }
}
