/*
 * Registered in doInitS as the facade's user-switch listener. A cancel reports onUserSwitchFail
 * with switch_cancel, and a failure reports its message. A success is filtered by
 * handleLoginSuccess and passed on through UserSwitchResultAdapter.
 */
package com.torvato.sdk.msdk.controller;

import android.os.Bundle;

import com.torvato.sdk.framework.interfaces.SdkResultCallback;

class UserSwitchCallback implements SdkResultCallback {
   final PlatformManager manager;

   UserSwitchCallback(PlatformManager manager) {
      this.manager = manager;
   }

   @Override
   public void onCancel(String message) {
      this.manager.gameCallback.onUserSwitchFail("switch_cancel");
   }

   @Override
   public void onFail(String message) {
      this.manager.gameCallback.onUserSwitchFail(message);
   }

   @Override
   public void onSuccess(Bundle bundle) {
      this.manager.handleLoginSuccess(bundle, new UserSwitchResultAdapter(this));
   }
}
