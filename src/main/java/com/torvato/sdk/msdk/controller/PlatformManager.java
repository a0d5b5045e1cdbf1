/*
 * Routes the game's SDK calls (init, login, switch, pay, exit, role events and activity lifecycle)
 * to one of two backends, chosen per call by isNewSdk: the SdkFacade path (the methods ending in
 * S) or the PlatformCore installed through setPlatform. doInit must run first, because it stores
 * the context that isNewSdk reads, creates the HTTP sender and response parser, and wraps the game
 * callback. Facade results come back through small callback classes such as UserLoginCallback,
 * which call into handleLoginSuccess and the wrapped gameCallback. Role events are also copied
 * into GameInfo and reported to the server through the ApiClient.
 */
package com.torvato.sdk.msdk.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.torvato.sdk.confuse.game.GameInfo;
import com.torvato.sdk.confuse.facade.SdkFacade;
import com.torvato.sdk.core.http.ApiClient;
import com.torvato.sdk.core.http.SdkResponseParser;
import com.torvato.sdk.framework.pay.PayInfoBean;
import com.torvato.sdk.framework.utils.CommonUtil;
import com.torvato.sdk.framework.utils.ToastUtil;
import com.torvato.sdk.m.IFoxMsdkCallback;
import com.torvato.sdk.m.interfaces.MLoginCallback;
import com.torvato.sdk.m.interfaces.MsdkCallback;
import com.torvato.sdk.m.interfaces.MsdkInterface;
import com.torvato.sdk.m.model.MConfigManager;
import com.torvato.sdk.m.model.bean.MsdkBean;
import com.torvato.sdk.msdk.utils.MViewUtil;
import com.torvato.sdk.msdk.utils.SdkLog;
import com.torvato.sdk.ui.views.MoneySelectDialog;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class PlatformManager implements MsdkInterface {
   /**
    * Created in doInit. Every event, role and pay report goes through it, so doInit must run
    * before any of them.
    */
   private ApiClient httpSender;
   /**
    * Created in doInit. It is package-private so mLoginSuccess and the other classes in this
    * package can parse server results with it.
    */
   SdkResponseParser responseParser;
   /**
    * Old-path backend, assigned only by setPlatform. Every old-path branch dereferences it, so it
    * must be set before any of them runs.
    */
   protected PlatformCore platformCore;
   /**
    * Assigned only by setGameCallback, so it always holds the PlatformCallbackWrapper and not the
    * game's raw callback.
    */
   protected IFoxMsdkCallback gameCallback;
   /**
    * Read only by doExitGame. When null, exit falls back to the native exit dialog.
    */
   protected MsdkBean msdkBean;
   /**
    * When true, userLogin becomes userSwitch. doInit resets it to false.
    */
   protected boolean loggedOut = false;
   /**
    * When true, a pay request whose money is "0" opens the amount picker before paying.
    */
   protected boolean moneySelectEnabled = true;
   /**
    * Last map passed to a role method. It is the caller's own map object, not a copy.
    */
   protected HashMap<String, String> roleInfos;
   /**
    * Context saved in doInit. isNewSdk, the role toasts and the GameInfo updates all read it.
    */
   protected Context appContext;
   /**
    * Passed to reportPayOrder on the old pay path. It starts as an empty string.
    */
   protected String payUrl = "";
   /**
    * Facade for the new path. doInitS fetches it, and each S method first calls doInitS while it
    * is still null.
    */
   protected SdkFacade sdk;

   /**
    * Builds a JSON object string from the map's entries. For example, {role_id=7} gives
    * {"role_id":"7"}. A null or empty map yields an empty string rather than "{}", and an entry
    * whose put throws JSONException is skipped after its stack trace is printed.
    */
   public static String mapToJson(HashMap<String, String> ms) {
      if(ms != null && !ms.isEmpty()) {
         Iterator iterator = ms.keySet().iterator();
         JSONObject jsonObject = new JSONObject();

         while(iterator.hasNext()) {
            try {
               String key = (String)iterator.next();
               jsonObject.put(key, ms.get(key));
            } catch (JSONException e) {
               e.printStackTrace();
            }
         }

         return jsonObject.toString();
      } else {
         return "";
      }
   }
   /**
    * Shows the native exit dialog unless the old path is active and msdkBean has showExit equal to
    * 1; in that case PlatformCore handles the exit instead.
    */
   @Override
   public void doExitGame(Context context) {
      if(this.isNewSdk()) {
         MViewUtil.showAndoridExit(context,new ExitGameCallback(this, context));
      } else if(this.msdkBean != null && this.msdkBean.getShowExit() == 1) {
         this.platformCore.mExitGame(context);
      } else {
         MViewUtil.showAndoridExit(context,new ExitGameCallback(this, context));
      }

   }

   /**
    * Must be the first call: it sets appContext, clears loggedOut, creates the ApiClient and the
    * parser, wraps the game callback, and then initializes whichever backend is active.
    */
   @Override
   public void doInit(Context context, String platformInfo, IFoxMsdkCallback gameCallback) {
      this.sendLog("doInit");
      // Assigned before the isNewSdk check below, because that check reads its configuration
      // through this context.
      this.appContext = context;
      this.loggedOut = false;
      this.httpSender = new ApiClient(context);
      this.responseParser = new SdkResponseParser(context);
      this.setGameCallback(gameCallback);
      if(this.isNewSdk()) {
         this.sendLog("init s");
         this.doInitS(context);

      } else  {
         this.sendLog("init m");
         this.platformCore.mInit(context);
      }
   }

   /**
    * Fetches the facade singleton, initializes it with the game key from GameInfo, and registers
    * the logout and user-switch listeners. Because it is synchronized, concurrent lazy
    * initializations run one after another.
    */
   public synchronized void doInitS(Context context) {
      this.sdk = SdkFacade.getInstance();
      String appKey = GameInfo.getGameKey(context);
      this.sdk.init(context, appKey, new InitResultAdapter(this));
      this.sdk.setUserLogoutCallback(new LogoutResultAdapter(this));
      this.sdk.setUserSwitchCallback(new UserSwitchCallback(this));
   }

   /**
    * Initializes the facade on first use, then asks it to exit; ExitGameResultCallback receives
    * the outcome.
    */
   public void exitGameS(Context context) {
      if(this.sdk == null) {
         this.doInitS(context);
      }

      this.sdk.userExit(context,new ExitGameResultCallback(this));
   }

   /**
    * Sends a success bundle to onUserSwitchSuccess or onLoginSuccess, depending on which flow
    * produced it.
    */
   public void handleLoginAndSwitchCallbackBundle(boolean isSwitchLogin, Bundle bundle) {
      if(isSwitchLogin) {
         this.gameCallback.onUserSwitchSuccess(bundle);
      } else {
         this.gameCallback.onLoginSuccess(bundle);
      }

   }

   /**
    * A cancellation is reported as a failure with the fixed message switch_cancel or login_cancel.
    */
   public void handleLoginAndSwitchCallbackCancel(boolean isUserSwitch) {
      if(isUserSwitch) {
         this.gameCallback.onUserSwitchFail("switch_cancel");
      } else {
         this.gameCallback.onLoginFail("login_cancel");
      }

   }

   /**
    * A failure message goes unchanged to the switch or login failure callback, chosen by the flag.
    */
   public void handleLoginAndSwitchCallbackFail(boolean isSwitchLogin, String message) {
      if(isSwitchLogin) {
         this.gameCallback.onUserSwitchFail(message);
      } else {
         this.gameCallback.onLoginFail(message);
      }

   }

   /**
    * Reads the new-login flag from MConfigManager through appContext, so it depends on doInit
    * having set that context. The flag is read once for the log line and again for the result.
    */
   public boolean isNewSdk() {
      this.sendLog("isNewSdk=" + MConfigManager.getIsNewLogin(this.appContext));
      return MConfigManager.getIsNewLogin(this.appContext);
   }

   /**
    * Always false, so in userPay the old-path test reduces to !isNewSdk().
    */
   public boolean isOldSdk() {
      return false;
   }

   /**
    * Parses a login JSON result with the response parser and hands the outcome to LoginCallback,
    * together with the caller's MLoginCallback.
    */
   public void mLoginSuccess(String jsonResult, MLoginCallback outerCallback) {
      responseParser.handleResult(jsonResult, new LoginCallback(this, outerCallback));
   }

   /**
    * This and the lifecycle and permission callbacks below reach PlatformCore only on the old
    * path. On the new path they are logged and otherwise ignored.
    */
   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      this.sendLog("onActivityResult()");
      if(!this.isNewSdk()) {
         this.platformCore.mOnActivityResult(requestCode, resultCode, data);
      }

   }

   @Override
   public void onConfigurationChanged(Configuration newConfig) {
      this.sendLog("onConfigurationChanged()");
      if(!this.isNewSdk()) {
         this.platformCore.mOnConfigurationChanged(newConfig);
      }

   }

   @Override
   public void onDestroy() {
      this.sendLog("onDestroy()");
      if(!this.isNewSdk()) {
         this.platformCore.mOnDestroy();
      }

   }

   @Override
   public void onNewIntent(Intent intent) {
      this.sendLog("onNewIntent()");
      if(!this.isNewSdk()) {
         this.platformCore.mOnNewIntent(intent);
      }

   }

   @Override
   public void onPause() {
      this.sendLog("onPause()");
      if(!this.isNewSdk()) {
         this.platformCore.mOnPause();
      }

   }

   @Override
   public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      this.sendLog("onRequestPermissionsResult()");
      if(!this.isNewSdk()) {
         this.platformCore.mOnRequestPermissionsResult(requestCode, permissions, grantResults);
      }

   }

   @Override
   public void onRestart() {
      this.sendLog("onRestart()");
      if(!this.isNewSdk()) {
         this.platformCore.mOnRestart();
      }

   }

   @Override
   public void onResume() {
      this.sendLog("onResume()");
      if(!this.isNewSdk()) {
         this.platformCore.mOnResume();
      }

   }

   @Override
   public void onStart() {
      this.sendLog("onStart()");
      if(!this.isNewSdk()) {
         this.platformCore.mOnStart();
      }

   }

   @Override
   public void onStop() {
      this.sendLog("onStop()");
      if(!this.isNewSdk()) {
         this.platformCore.mOnStop();
      }

   }

   /**
    * Opens real-name authentication only on the old path; on the new path the call does nothing.
    */
   @Override
   public void openUserNameAuth(Context context, boolean callback) {
      if(!this.isNewSdk()) {
         this.platformCore.mOpenUserNameAuth(context, callback);
      }

   }

   public void openUserNameAuth4S(Context context, boolean callback) {
   }

   /**
    * Reports a login_success event. handleLoginSuccess calls it before building the result bundle.
    */
   public void postEventPlatformLoginSuccess() {
      this.httpSender.onEvent("login_success");
   }

   /**
    * Stores the map, copies its fields into GameInfo, reports it as changeName, and then forwards
    * it to PlatformCore on the old path. Unlike create, enter and level-up, it does not require
    * role_createtime.
    */
   @Override
   public void roleChangeName(HashMap<String, String> roleInfo) {
      this.sendLog("roleUpdate");
      this.roleInfos = roleInfo;
      this.updateRoleInfos(roleInfo);
      this.sendRoleEvent("changeName", roleInfo);
      if(!this.isNewSdk()) {
         this.platformCore.mRoleUpdate(roleInfo);
      }

   }

   /**
    * Requires role_createtime. An empty or missing value shows a toast and skips the PlatformCore
    * call, but by then the GameInfo update and the server report have already happened.
    */
   @Override
   public void roleCreate(HashMap<String, String> roleInfo) {
      this.sendLog("roleCreate");
      this.roleInfos = roleInfo;
      this.updateRoleInfos(roleInfo);
      this.sendRoleEvent("roleCreate", roleInfo);
      if(TextUtils.isEmpty(roleInfo.get("role_createtime"))) {
         ToastUtil.showToast(this.appContext, "角色创建时间不能为空");
      } else if(!this.isNewSdk()) {
         this.platformCore.mRoleCreate(roleInfo);
      }

   }

   /**
    * Same order and role_createtime check as roleCreate, reported as enterGame.
    */
   @Override
   public void roleEnterGame(HashMap<String, String> roleInfo) {
      this.sendLog("roleEnterGame");
      this.roleInfos = roleInfo;
      this.updateRoleInfos(roleInfo);
      this.sendRoleEvent("enterGame", roleInfo);
      if(TextUtils.isEmpty(roleInfo.get("role_createtime"))) {
         ToastUtil.showToast(this.appContext, "角色创建时间不能为空");
      } else if(!this.isNewSdk()) {
         this.platformCore.mRoleEnterGame(roleInfo);
      }

   }

   @Override
   public void roleLevelUp(HashMap<String, String> roleInfo) {
      this.sendLog("roleUpgrade");
      // Writes the current Unix time in seconds into the caller's own map before it is stored and
      // reported; for example, 12345678 ms becomes "12345".
      roleInfo.put("role_leveltime", System.currentTimeMillis() / 1000L + "");
      this.roleInfos = roleInfo;
      this.updateRoleInfos(roleInfo);
      this.sendRoleEvent("roleUplevel", roleInfo);
      if(TextUtils.isEmpty(roleInfo.get("role_createtime"))) {
         ToastUtil.showToast(this.appContext, "角色创建时间不能为空");
      } else if(!this.isNewSdk()) {
         this.platformCore.mRoleUpgrade(roleInfo);
      }

   }

   /**
    * Requires an Activity context; any other Context makes the cast throw ClassCastException.
    */
   public void runOnUiThread(Context context, Runnable action) {
      ((Activity)context).runOnUiThread(action);
   }

   /**
    * Debug log under the Platform tag, used throughout to trace which path each call takes.
    */
   public void sendLog(String log) {
      SdkLog.debug("Platform", log);
   }

   /**
    * Only reports the event to the server. It does not store the map, update GameInfo or reach
    * PlatformCore.
    */
   @Override
   public void serverSelect(HashMap<String, String> roleInfo) {
      this.sendLog("roleCreate");
      this.sendRoleEvent("serverSeclet", roleInfo);
   }

   /**
    * Installs the old-path backend used whenever isNewSdk is false. It must be called before any
    * old-path method.
    */
   public void setPlatform(PlatformCore platform, Context context) {
      this.platformCore = platform;
   }

   /**
    * Copies nine role keys into GameInfo; a missing key passes null for that field. A null map
    * changes nothing.
    */
   public void updateRoleInfos(HashMap<String, String> roleInfos) {
      if(roleInfos != null) {
         GameInfo.setRoleId(this.appContext, roleInfos.get("role_id"));
         GameInfo.setRoleName(this.appContext, roleInfos.get("role_name"));
         GameInfo.setRoleLevel(this.appContext, roleInfos.get("role_level"));
         GameInfo.setRoleServerId(this.appContext, roleInfos.get("server_id"));
         GameInfo.setRoleServerName(this.appContext, roleInfos.get("server_name"));
         GameInfo.setRoleVip(this.appContext, roleInfos.get("role_vip"));
         GameInfo.setRolePartyName(this.appContext, roleInfos.get("role_partyname"));
         GameInfo.setRoleBalance(this.appContext, roleInfos.get("role_balance"));
         GameInfo.setRoleExtra(this.appContext, roleInfos.get("role_extra"));
      }

   }

   /**
    * Checks run in order: a prior logout turns the login into a switch before the context is
    * checked, a null context only logs, and then the new path logs in through the facade and the
    * old path through PlatformCore.
    */
   @Override
   public void userLogin(Context context) {
      this.sendLog("userLogin");
      if(this.loggedOut) {
         this.userSwitch(context);
      } else if(context == null) {
         this.sendLog("login,context is null.");
      } else if(this.isNewSdk()) {
         this.sendLog("login-s");
         this.userLoginS(context);
      } else {
         this.sendLog("login-m");
         this.platformCore.mUserLogin(context);
      }

   }

   /**
    * Initializes the facade lazily, then logs in; the outcome arrives in UserLoginCallback.
    */
   public void userLoginS(Context context) {
      if(this.sdk == null) {
         this.doInitS(context);
      }

      this.sdk.userLogin(context,new UserLoginCallback(this));
   }

   /**
    * Tells PlatformCore only on the old path, but reports onLogoutSuccess to the game on both
    * paths without waiting for any result.
    */
   @Override
   public void userLogout(Context context) {
      this.sendLog("userLogout");
      if(!this.isNewSdk()) {
         this.platformCore.mUserLogout(context);
      }

      this.gameCallback.onLogoutSuccess();
   }

   /**
    * Three cases in order. If the picker opens, its MoneySelectCallback continues with the same
    * payInfo and context. Otherwise the old path sends the order to the server, and the new path
    * pays through the facade. A null payInfo only reports onPayFail.
    */
   @Override
   public void userPay(final Context context, final HashMap<String, String> payInfo) {
      this.sendLog("userPay");
      if(payInfo != null) {
         // an amount of "0" lets the player pick the amount first
         if("0".equals(payInfo.get("money")) && this.moneySelectEnabled) {
            MoneySelectDialog moneySelectDialog = new MoneySelectDialog(context);
            moneySelectDialog.setCallback(new MoneySelectCallback(this, payInfo, context));
            moneySelectDialog.show();
         } else if(!this.isOldSdk() && !this.isNewSdk()) {
            this.sendLog("userPay-m");
            this.sendPayRequest(payInfo);
         } else {
            this.sendLog("userPay-s");
            this.userPayS(context, payInfo);
         }
      } else {
         this.gameCallback.onPayFail("支付参数为空");
      }

   }

   /**
    * Copies nine order and role fields from payInfo into a PayInfoBean, so absent keys are passed
    * as null. It then pays through the facade, and PayResultCallback receives order_no alongside
    * the result.
    */
   public void userPayS(Context context, HashMap<String, String> payInfo) {
      if(this.sdk == null) {
         this.doInitS(context);
      }

      final String orderNo = payInfo.get("order_no");
      PayInfoBean payParams = new PayInfoBean();
      payParams.setMoney(payInfo.get("money"));
      payParams.setOrderNo(payInfo.get("order_no"));
      payParams.setOrderName(payInfo.get("order_name"));
      payParams.setOrderExt(payInfo.get("order_ext"));
      payParams.setRoleId(payInfo.get("role_id"));
      payParams.setRoleName(payInfo.get("role_name"));
      payParams.setRoleLevel(payInfo.get("role_level"));
      payParams.setServerId(payInfo.get("server_id"));
      payParams.setServerName(payInfo.get("server_name"));
      this.sdk.userPay(context, payParams, new PayResultCallback(this,orderNo));
   }

   /**
    * Unlike userLogin, there is no null-context check here. The new path switches through the
    * facade, the old path through PlatformCore.
    */
   @Override
   public void userSwitch(Context context) {
      this.sendLog("userSwitch");
      if(this.isNewSdk()) {
         this.userSwitchS(context);
      } else {
         this.platformCore.mUserSwitch(context);
      }

   }

   /**
    * Initializes the facade lazily, then starts a switch; the result arrives in
    * UserSwitchResultCallback.
    */
   public void userSwitchS(Context context) {
      if(this.sdk == null) {
         this.doInitS(context);
      }

      this.sdk.userSwitch(context,new UserSwitchResultCallback(this));
   }

   /**
    * Posts the order to payUrl through ApiClient. PayOrderCallback receives the original payInfo
    * map.
    */
   void sendPayRequest(HashMap<String, String> payInfo) {
      this.httpSender.reportPayOrder(payInfo, this.payUrl, true, new PayOrderCallback(this, payInfo));
   }

   /**
    * Trims the map through CommonUtil, then serializes it to JSON and reports it to the server
    * under eventId.
    */
   void sendRoleEvent(String eventId, HashMap<String, String> roleInfo) {
      CommonUtil.mapToMapTrim(roleInfo);
      this.httpSender.reportRole(eventId, CommonUtil.mapToJson(roleInfo), false);
   }

   /**
    * Every gameCallback call in this class and its helper callbacks goes through
    * PlatformCallbackWrapper, never straight to the game.
    */
   private void setGameCallback(IFoxMsdkCallback callback) {
      this.gameCallback = new PlatformCallbackWrapper(this, callback);
   }

   /**
    * Reports login_success, then passes on only token, plus is_reg and loginType when present and
    * nickname and headurl when non-empty. For example, a bundle with token "t" and nickname ""
    * yields just token "t". The callback receives this new bundle, never the original.
    */
   void handleLoginSuccess(Bundle resultBundle, final MsdkCallback callback) {
      this.postEventPlatformLoginSuccess();
      final Bundle result = new Bundle();
      result.putString("token", resultBundle.getString("token"));
      if(resultBundle.containsKey("is_reg")) {
         result.putBoolean("is_reg", resultBundle.getBoolean("is_reg"));
      }

      if(resultBundle.containsKey("loginType")) {
         result.putString("loginType", resultBundle.getString("loginType"));
      }

      if(resultBundle.containsKey("nickname") && !TextUtils.isEmpty(resultBundle.getString("nickname", ""))) {
         result.putString("nickname", resultBundle.getString("nickname"));
      }

      if(resultBundle.containsKey("headurl") && !TextUtils.isEmpty(resultBundle.getString("headurl", ""))) {
         result.putString("headurl", resultBundle.getString("headurl"));
      }

      callback.onSuccess(result);
   }
}
