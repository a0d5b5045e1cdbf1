/*
 * Receives the facade's login result for userLoginS. A cancel becomes onLoginFail with
 * login_cancel, and a failure passes its message on. A success goes through handleLoginSuccess,
 * whose filtered bundle reaches the game via LoginBundleCallback.
 */
package com.torvato.sdk.msdk.controller;

import android.os.Bundle;

import com.torvato.sdk.framework.interfaces.SdkResultCallback;

class UserLoginCallback implements SdkResultCallback {
   final PlatformManager manager;

   UserLoginCallback(PlatformManager manager) {
      this.manager = manager;
   }

   @Override
   public void onCancel(String message) {
      this.manager.gameCallback.onLoginFail("login_cancel");
   }

   @Override
   public void onFail(String message) {
      this.manager.gameCallback.onLoginFail(message);
   }

   @Override
   public void onSuccess(Bundle bundle) {
      this.manager.handleLoginSuccess(bundle, new LoginBundleCallback(this));
   }
}
