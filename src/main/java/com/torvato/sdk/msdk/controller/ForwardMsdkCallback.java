/*
 * Passes each MsdkCallback result, the failure message or the success bundle, straight to the
 * wrapped delegate without changing it or adding any work of its own.
 */
package com.torvato.sdk.msdk.controller;

import android.os.Bundle;

import com.torvato.sdk.m.interfaces.MsdkCallback;

class ForwardMsdkCallback implements MsdkCallback {
   final MsdkManager owner;

   final MsdkCallback delegate;
   ForwardMsdkCallback(MsdkManager owner, MsdkCallback delegate) {
      this.owner = owner;
      this.delegate = delegate;
   }

   @Override
   public void onFail(String message) {
      this.delegate.onFail(message);
   }

   @Override
   public void onSuccess(Bundle bundle) {
      this.delegate.onSuccess(bundle);
   }
}
