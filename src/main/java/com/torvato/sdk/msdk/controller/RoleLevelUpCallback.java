/*
 * On success, passes the stored role map to the owner's platform.roleLevelUp and then to
 * logCore.LogRoleLevelUp. A failure is dropped, so neither runs.
 */
package com.torvato.sdk.msdk.controller;

import android.os.Bundle;

import com.torvato.sdk.m.interfaces.MsdkCallback;

import java.util.HashMap;

class RoleLevelUpCallback implements MsdkCallback {
   final MsdkManager owner;
   final HashMap roleMap;

   RoleLevelUpCallback(MsdkManager owner, HashMap roleMap) {
      this.owner = owner;
      this.roleMap = roleMap;
   }

   @Override
   public void onFail(String message) {
   }

   @Override
   public void onSuccess(Bundle bundle) {
      this.owner.platform.roleLevelUp(roleMap);
      this.owner.logCore.LogRoleLevelUp(roleMap);
   }
}
