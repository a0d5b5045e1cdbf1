/*
 * Forwards the filtered login bundle built by PlatformManager.handleLoginSuccess to the game
 * callback as onLoginSuccess, and any failure message as onLoginFail, through the owning
 * UserLoginCallback's manager.
 */
package com.torvato.sdk.msdk.controller;

import android.os.Bundle;

import com.torvato.sdk.m.interfaces.MsdkCallback;

class LoginBundleCallback implements MsdkCallback {
   final UserLoginCallback owner;
   LoginBundleCallback(UserLoginCallback owner) {
      this.owner = owner;
   }

   @Override
   public void onFail(String message) {
      this.owner.manager.gameCallback.onLoginFail(message);
   }

   @Override
   public void onSuccess(Bundle bundle) {
      this.owner.manager.gameCallback.onLoginSuccess(bundle);
   }
}
