/*
 * Turns server JSON responses into stored SDK state and caller callbacks. For logins,
 * handleLoginResult decrypts data.uinfo, stores the user id, names, password and access_token
 * through GameInfo, and sets the visitor and wechat flags from the login kind. It then calls
 * dispatchLoginSuccess, which updates the float ball, may save the account and open a web dialog,
 * and hands the caller a Bundle before showing the welcome dialog. The other public handlers each
 * do one narrow job: handleResponse splits on code 200, handleInitResult feeds the response to
 * ApiConfig.parseConfig, and the user-name and bind-mobile handlers pull a single field from data.
 * Parse failures become onFail calls with fixed codes and messages.
 */
package com.torvato.sdk.confuse.account;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.torvato.sdk.confuse.crypto.UinfoCipher;
import com.torvato.sdk.confuse.game.GameInfo;
import com.torvato.sdk.confuse.store.PrefsStore;
import com.torvato.sdk.confuse.floatmenu.FloatBall;
import com.torvato.sdk.confuse.init.SdkPreferences;
import com.torvato.sdk.confuse.debug.LogHelper;
import com.torvato.sdk.confuse.debug.WebLauncher;
import com.torvato.sdk.framework.http.HttpCallBack;
import com.torvato.sdk.framework.interfaces.BundleResultCallback;
import com.torvato.sdk.framework.interfaces.SdkResultCallback;
import com.torvato.sdk.framework.utils.JsonUtil;
import com.torvato.sdk.core.http.MReqPublic;
import com.torvato.sdk.msdk.utils.MCommonUtil;
import com.torvato.sdk.app.login.AutoLoginSuccessDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录结果处理器
 * 负责登录、注册、初始化等操作的结果解析和处理
 */
public class LoginResultHandler {
    /**
     * dispatchLoginSuccess casts this to Activity whenever the login data carries a float_ball
     * object, so it must be an Activity for such responses.
     */
    public Context context;

    // 错误码
    public final int parseErrorCode = 100100;         // 解析错误
    public final int platformInitErrorCode = 100101;  // 平台数据初始化解析错误
    public final int loginErrorCode = 100102;         // 登录数据解析错误

    // 提示描述
    public final String initParseErrorMsg = "平台初始化数据解析失败";   // 平台初始化解析失败
    public final String skinParseErrorMsg = "更新换肤资源数据解析失败";// 皮肤资源解析失败
    public final String loginParseErrorMsg = "登录时数据解析失败"; // 登录时解析失败

    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public LoginResultHandler(Context context) {
        this.context = context;
    }

    /**
     * 处理登录/注册成功后的结果数据
     * 解析服务器返回的登录信息，保存用户数据，并触发登录成功回调
     *
     * @param json                  服务器返回的JSON字符串数据
     * @param currentPassWord       当前用户输入的密码（用于保存）
     * @param isPhoneLogin          是否手机登录
     * @param excuteLoginSuccesFlag 是否执行登录成功后续操作
     * @param loginCallBack         登录结果回调
     */
    public void handleLoginResult(String json, String currentPassWord, Boolean isPhoneLogin, boolean excuteLoginSuccesFlag, SdkResultCallback loginCallBack) {
        // Any exception from parsing through dispatchLoginSuccess lands in the catch below, which
        // calls onFail with loginParseErrorMsg and reports an "sdk_reg_error" event.
        try {
            JSONObject jsObj = new JSONObject(json);
            JSONObject data = JsonUtil.getJsonObject(jsObj, "data");
            String uinfo = JsonUtil.getString(data, "uinfo");
            // data.uinfo comes back encrypted and is decrypted with the same UinfoCipher used for
            // requests; the result must parse as a JSON object holding uid and uname, and
            // optionally vname, pwd and bind_info.
            uinfo = UinfoCipher.decrypt(context, uinfo);
            // put with a null value removes the key from this throwaway copy; uinfoObject is
            // parsed separately on the next line and still has pwd.
            LogHelper.warn("[uinfo]=" + new JSONObject(uinfo).put("pwd", null)); // 日志不含密码
            JSONObject uinfoObject = new JSONObject(uinfo);
            GameInfo.setUserId(context, JsonUtil.getString(uinfoObject, "uid"));
            GameInfo.setUserName(context, JsonUtil.getString(uinfoObject, "uname"));
            // vname falls back to uname, so {"uname":"a1"} stores "a1" as both names.
            GameInfo.setUserVname(context, uinfoObject.optString("vname", uinfoObject.optString("uname")));

            // The report has its own try, so a reporting failure cannot abort the login; the
            // "sdk_reg_success" event is sent for logins and registrations alike.
            try {
                Bundle action = new Bundle();
                action.putString("result", json);
                action.putString("uname", GameInfo.getUserName(context));
                MReqPublic.report2Server(context, "sdk_reg_success", action);
            } catch (Exception e) {
                e.printStackTrace();
            }
            MCommonUtil.checkLogStatus(context);
            try {
                // optBoolean gives false when is_reg is missing, so only an explicit true records
                // a registration.
                if (data.optBoolean("is_reg")) {
                    MCommonUtil.recordRegister(context);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // 保存用户名密码
            if (!TextUtils.isEmpty(currentPassWord)) {
                GameInfo.setUserPassword(context, currentPassWord);
            } else if (!TextUtils.isEmpty(JsonUtil.getString(uinfoObject, "pwd"))) {
                GameInfo.setUserPassword(context, JsonUtil.getString(uinfoObject, "pwd"));
            }

            // A "wechat" loginType takes precedence over isPhoneLogin, and only that branch saves
            // nickname and headurl for dispatchLoginSuccess to read back.
            String loginType = data.optString("loginType");
            if ("wechat".equals(loginType)) {

                SdkPreferences.setVisitor(context, false);
                SdkPreferences.setLoginWechat(context, true);

                String nickname = JsonUtil.getString(data, "nickname");
                String headurl = JsonUtil.getString(data, "headurl");
                if (!TextUtils.isEmpty(nickname)) {
                    PrefsStore.setStringData(context, "nickname", nickname);
                }
                if (!TextUtils.isEmpty(headurl)) {
                    PrefsStore.setStringData(context, "headurl", headurl);
                }
            } else if (isPhoneLogin) {
                SdkPreferences.setVisitor(context, true);
                SdkPreferences.setLoginWechat(context, false);

                JSONObject bind_info = JsonUtil.getJsonObject(uinfoObject, "bind_info");
                String phone = JsonUtil.getString(bind_info, "mobile");
                GameInfo.setPhoneNumber(context, phone);

                // 保存手机号对应的token
                String access_token = JsonUtil.getString(data, "access_token");
                // The access token is also saved with the phone number itself as the preference
                // key, one entry per phone.
                PrefsStore.setStringData(context, phone, access_token);
            } else {
                SdkPreferences.setVisitor(context, false);
                SdkPreferences.setLoginWechat(context, false);
            }

            // 保存用户token
            GameInfo.setUserToken(context, JsonUtil.getString(data, "access_token"));
            // 执行登录成功后面的操作
            dispatchLoginSuccess(isPhoneLogin, excuteLoginSuccesFlag, loginCallBack, data, jsObj);

        } catch (Exception e) {
            e.printStackTrace();
            loginCallBack.onFail(loginParseErrorMsg);
            try {
                Bundle action = new Bundle();
                action.putString("result", json);
                action.putString("uname", GameInfo.getUserName(context));
                action.putString("log_ver", "1.1");
                action.putString("error", e.getMessage());
                MReqPublic.report2Server(context, "sdk_reg_error", action);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * 处理HTTP响应结果
     * 解析服务器返回的code和msg，成功返回数据，失败返回错误信息
     *
     * @param json         JSON字符串数据
     * @param httpCallBack HTTP回调
     */
    public void handleResponse(String json, HttpCallBack httpCallBack) {
        // Only a numeric code of exactly 200 is success. Other codes pass msg to onFail, so
        // {"code":401,"msg":"x"} gives onFail(401, "x"); a missing code or msg, or non-JSON text,
        // gives onFail(100100, ...).
        try {
            JSONObject jsonObject = new JSONObject(json);
            int code = jsonObject.getInt("code");
            if (code == 200) {
                httpCallBack.onSuccess(json);
            } else {
                httpCallBack.onFail(code, jsonObject.getString("msg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            httpCallBack.onFail(parseErrorCode, "数据解析错误");
        }
    }

    /**
     * 分发登录成功后的操作
     * 处理登录成功后续流程（保存账号、显示欢迎弹窗、触发游戏登录回调等）
     *
     * @param isPhoneLogin          是否手机登录
     * @param excuteLoginSuccesFlag 是否执行登录成功后续操作
     * @param callBack              SDK登录回调
     * @param loginData             登录返回的data数据
     * @param jsonObj               完整的JSON响应对象
     * @throws JSONException JSON解析异常
     */
    private void dispatchLoginSuccess(Boolean isPhoneLogin, boolean excuteLoginSuccesFlag, SdkResultCallback callBack, JSONObject loginData, JSONObject jsonObj) throws JSONException {
        // The has check plus the null check skip a float_ball that is present but not an object.
        if (loginData.has("float_ball")) {
            JSONObject floatball = loginData.optJSONObject("float_ball");
            if (floatball != null) {
                FloatBall.getInstance((Activity) context).updateConfig(floatball);
            }
        }
        // The account is saved locally only when excuteLoginSuccesFlag is false; the password
        // saved is the one handleLoginResult just stored in GameInfo.
        if (!excuteLoginSuccesFlag) {

            // 保存账号信息
            AccountInfo accountInfo = new AccountInfo();

            accountInfo.setUserName(GameInfo.getUserName(context));
            accountInfo.setUserVname(GameInfo.getUserVname(context));
            accountInfo.setUserPassword(GameInfo.getUserPassword(context));

            new AccountStore(context).save(context, accountInfo);

            LogHelper.warn("[保存账号]" + accountInfo.toString());
        }

        if (loginData.has("dialog")) {
            JSONObject dialogObject = JsonUtil.getJsonObject(loginData, "dialog");
            // The web dialog opens only when state is 1; a back value of "2" hides its close
            // button, and any other or missing value shows it.
            if (dialogObject != null && dialogObject.optInt("state") == 1) {
                boolean showCloseButton = !"2".equals(JsonUtil.getString(dialogObject, "back"));
                String url = JsonUtil.getString(dialogObject, "url");
                WebLauncher.showWebDialog(context, url, showCloseButton, true, null);
            }
        }
        // With a null callBack, neither the result Bundle nor the welcome dialog is produced.
        if (callBack != null) {
            Bundle result = new Bundle();
            result.putString("uid", GameInfo.getUserId(context));
            result.putString("uname", GameInfo.getUserName(context));
            result.putString("vname", GameInfo.getUserVname(context));
            result.putString("token", GameInfo.getUserToken(context));
            if (loginData.has("is_reg")) {
                result.putBoolean("is_reg", JsonUtil.getBoolean(loginData, "is_reg"));
            } else {
                result.putBoolean("is_reg", false);
            }

            // A loginType from the server wins; otherwise it is "phone" or "account", chosen by
            // isPhoneLogin.
            if (loginData.has("loginType")) {
                String loginType = JsonUtil.getString(loginData, "loginType");
                result.putString("loginType", loginType);
            } else if (isPhoneLogin) {
                result.putString("loginType", "phone");
            } else {
                result.putString("loginType", "account");
            }
            String loginType = result.getString("loginType", "");
            if ("wechat".equals(loginType)) {
                // Read from preferences, giving "" when nothing was saved; handleLoginResult
                // writes each of these only when it is non-empty.
                String nickname = PrefsStore.getStringData(context, "nickname", "");
                String headurl = PrefsStore.getStringData(context, "headurl", "");

                result.putString("nickname", nickname);
                result.putString("headurl", headurl);
            }
            callBack.onSuccess(result);

            // Shown only after onSuccess returns.
            showWelcomeDialog(context);
        }
    }

    /**
     * 显示登录成功欢迎弹框
     *
     * @param context 上下文
     */
    private void showWelcomeDialog(Context context) {
        AutoLoginSuccessDialog dialog = new AutoLoginSuccessDialog(context);
        dialog.show();
        // The nickname is set after show(), using the stored vname.
        dialog.showNickname(GameInfo.getUserVname(context));
    }

    /**
     * 处理获取用户名成功后的数据
     * 解析服务器返回的用户名数据，并回调给SDK调用方
     *
     * @param json     服务器返回的JSON字符串
     * @param callBack 结果回调
     */
    public void handleUserNameResult(String json, SdkResultCallback callBack) {
        // Only JSONException is caught: a missing uname makes getString throw and leads to onFail.
        try {
            JSONObject jsObj = new JSONObject(json);
            JSONObject data = JsonUtil.getJsonObject(jsObj, "data");
            if (callBack != null) {
                Bundle result = new Bundle();
                result.putString("uname", (data.getString("uname")));
                callBack.onSuccess(result);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            callBack.onFail("获取用户名时发生错误");
        }
    }


    /**
     * 处理初始化成功后的结果数据
     * 解析服务器返回的初始化配置数据
     *
     * @param json         服务器返回的JSON字符串
     * @param initCallBack 初始化结果回调
     */
    public void handleInitResult(String json, HttpCallBack initCallBack) {
        try {
            JSONObject jsObj = new JSONObject(json);
            // parseConfig catches its own errors, so only text that is not a JSON object reaches
            // the catch; any JSON object, whatever its code, reports success with a fixed message
            // rather than the response.
            ApiConfig.parseConfig(jsObj);
            initCallBack.onSuccess("自营SDK初始化完成");
        } catch (Exception e) {
            e.printStackTrace();
            initCallBack.onFail(platformInitErrorCode, initParseErrorMsg);
        }
    }


    /**
     * 处理绑定信息查询的结果数据
     * 解析服务器返回的绑定手机号信息，并回调给SDK调用方
     *
     * @param json     服务器返回的JSON字符串
     * @param callBack 结果回调
     */
    public void handleBindMobileResult(String json, final BundleResultCallback callBack) {
        try {
            JSONObject jsObj = new JSONObject(json);
            JSONObject data = JsonUtil.getJsonObject(jsObj, "data");
            String mobile = JsonUtil.getString(data, "mobile");
            // A missing or empty mobile is treated as no binding and reported through onFail.
            if (TextUtils.isEmpty(mobile)) {
                callBack.onFail("该帐号没有绑定信息，请输入已绑定手机号的帐号");
            } else {
                if (callBack != null) {
                    Bundle result = new Bundle();
                    result.putString("mobile", mobile);
                    callBack.onSuccess(result);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            callBack.onFail("获取绑定信息时，数据解析失败");
        }
    }

}
