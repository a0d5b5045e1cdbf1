/*
 * Parses SDK server responses and applies their effects: ad configuration, a generic code check,
 * the initialization chain and login. Initialization runs handleInit, then an optional web dialog,
 * then handleUpdate, then finishInit. finishInit stores the URL table and reports success, and a
 * failing step in this chain reports onFail with code -1. Login stores the user fields in
 * GameInfo, saves the account, and passes token, dialog and cch_data to the caller in a Bundle.
 * The stored context is used for every storage call, and handleInit casts it to Activity.
 */
package com.torvato.sdk.core.http;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.torvato.sdk.confuse.account.AccountInfo;
import com.torvato.sdk.confuse.ads.AdManager;
import com.torvato.sdk.confuse.ads.AdUtils;
import com.torvato.sdk.confuse.game.GameInfo;
import com.torvato.sdk.framework.http.HttpCallBack;
import com.torvato.sdk.framework.interfaces.ResultCallback;
import com.torvato.sdk.framework.utils.JsonUtil;
import com.torvato.sdk.msdk.controller.OrderQueryManager;
import com.torvato.sdk.msdk.controller.UpdateUtil;
import com.torvato.sdk.m.interfaces.MsdkCallback;
import com.torvato.sdk.m.model.MConfigManager;
import com.torvato.sdk.msdk.utils.SdkLog;
import com.torvato.sdk.msdk.utils.SessionData;
import com.torvato.sdk.msdk.utils.WebDialogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SdkResponseParser {

    private Context context;

    public SdkResponseParser(Context context) {
        this.context = context;
    }

    /**
     * Only a code of 200 with a data object updates the channel and own ad settings; any other
     * response is ignored without notice.
     */
    public void handleConfig(String response) {
        try {
            JSONObject retJson = new JSONObject(response);
            if (retJson.optInt("code") == 200) {

                JSONObject jObj = retJson.optJSONObject("data");
                if (jObj != null) {

                    AdManager.updateChannelAdv(jObj, context);
                    AdUtils.updateMyAdv(jObj, context);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both code and msg must be present: a body of {"code":200} makes getString throw, so the
     * caller gets onFail(-1) instead of success. On success the raw content is passed on.
     */
    public void handleResult(String content, HttpCallBack httpCallBack) {
        try {
            JSONObject jsonObject = new JSONObject(content);
            int code = jsonObject.getInt("code");
            String msg = jsonObject.getString("msg");
            if (code == 200) {
                httpCallBack.onSuccess(content);
            } else {
                httpCallBack.onFail(code, msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            httpCallBack.onFail(-1, "数据解析错误");
        }
    }

    /**
     * The order of steps is device flag, excluded pay amounts, optional init dialog, then
     * handleUpdate, followed by OrderQueryManager setup.
     */
    public void handleInit(String content, HttpCallBack httpCallBack) {
        try {
            JSONObject remoteJson = new JSONObject(content);
            JSONObject jsonObject = remoteJson.optJSONObject("data");

            JSONObject initObj = jsonObject.optJSONObject("common");
            if (initObj != null && initObj.has("device")) {
                String deviceStr = initObj.optString("device");
                // The device value goes through WebDialogUtil.resolveValue before being parsed as
                // JSON.
                deviceStr = WebDialogUtil.resolveValue(context, deviceStr);
                SdkLog.warn("device=" + deviceStr);

                JSONObject deviceJson = new JSONObject(deviceStr);

                // A missing login flag counts as false.
                boolean customControl = deviceJson.optBoolean("login", false);
                MConfigManager.setIsNewLogin(context, customControl);
            }

            if (jsonObject.has("out_gear")) {
                try {
                    JSONArray jArray = jsonObject.optJSONArray("out_gear");

                    if (jArray != null) {
                        for (int i = 0; i < jArray.length(); i++) {
                            try {
                                String gear = jArray.optString(i);
                                // Each entry is parsed as a float; a bad entry is skipped on its
                                // own. Example: ["6","abc","30"] adds 6.0 and 30.0.
                                SessionData.excludedPayAmounts.add(Float.parseFloat(gear));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (initObj.has("initDialog")) {

                JSONObject dialog = initObj.optJSONObject("initDialog");
                if (dialog != null && dialog.optInt("state") == 1) {
                    String back = dialog.optString("back");
                    String url = dialog.optString("url");

                    // Only back "2" makes the dialog non-dismissable; any other value, including a
                    // missing one, allows going back.
                    boolean canBack = !"2".equals(back); //强制滞留
                    SdkLog.debug("初始化弹窗是否可退出：" + canBack);

                    // Both dialog outcomes continue with handleUpdate, so the dialog result never
                    // stops initialization.
                    WebDialogUtil.showWebDialog(context, url, canBack, true, new ResultCallback() {
                        @Override
                        public void onSuccess() {
                            handleUpdate(jsonObject, httpCallBack);
                        }

                        @Override
                        public void onFail(String errorMsg) {
                            handleUpdate(jsonObject, httpCallBack);
                        }
                    });
                } else {
                    handleUpdate(jsonObject, httpCallBack);
                }
            } else {
                handleUpdate(jsonObject, httpCallBack);
            }
            // Runs after whichever branch was taken; a context that is not an Activity throws here
            // and reaches the catch below.
            OrderQueryManager.getInstance().init((Activity) context);
        } catch (Exception e) {
            e.printStackTrace();
            httpCallBack.onFail(-1, "初始化时发生错误");
        }
    }

    /**
     * An update object with state "1" calls prepareUpdate(true) and stops; any other state calls
     * prepareUpdate(false) and then finishes init, and no update object goes straight to
     * finishInit.
     */
    private void handleUpdate(JSONObject jData, HttpCallBack callBack) {
        try {
            JSONObject common = jData.getJSONObject("common");
            JSONObject uObj = common.optJSONObject("update");
            //APP更新
            if (uObj != null) {
                String state = uObj.optString("state");
                String desc = uObj.optString("desc");
                String url = uObj.optString("url");

                if ("1".equals(state)) {
                    // The callback is not called on this branch, so initialization reports neither
                    // success nor failure.
                    UpdateUtil.prepareUpdate(context, true, desc, url);
                } else {
                    UpdateUtil.prepareUpdate(context, false, desc, url);
                    finishInit(jData, callBack);
                }
            } else {
                finishInit(jData, callBack);
            }
        } catch (Exception e) {
            e.printStackTrace();
            callBack.onFail(-1, "更新数据解析失败");
        }
    }

    /**
     * The url object is stored as a string in GameInfo and also loaded into ServerUrls; a missing
     * url object throws on toString and becomes onFail(-1).
     */
    private void finishInit(JSONObject jData, HttpCallBack callBack) {
        try {
            JSONObject url = jData.optJSONObject("url");
            GameInfo.setInitGameData(context, url.toString());
            ServerUrls.loadConfig(url);
            callBack.onSuccess("初始化完成");
        } catch (Exception e) {
            e.printStackTrace();
            callBack.onFail(-1, "API接口解析失败");
        }
    }

    /**
     * The uinfo field is a string inside data that is resolved through WebDialogUtil and then
     * parsed as JSON.
     */
    public void handleLogin(String content, MsdkCallback msdkCallback) {
        try {
            JSONObject obj = new JSONObject(content);
            JSONObject jData = getJsonField(obj, "data");

            String uinfoStr = getStringField(jData, "uinfo");
            uinfoStr = WebDialogUtil.resolveValue(context, uinfoStr);
            JSONObject uinfo = new JSONObject(uinfoStr);

            //保存用户信息
            GameInfo.setUserId(context, getStringField(uinfo, "uid"));
            GameInfo.setUserName(context, getStringField(uinfo, "uname"));
            // Falls back to uname when vname is absent: uinfo with uname "abc" and no vname stores
            // vname "abc".
            GameInfo.setUserVname(context, uinfo.optString("vname", uinfo.optString("uname")));
            GameInfo.setUserPassword(context, getStringField(uinfo, "pwd"));

            String token = getStringField(jData, "access_token");
            GameInfo.setUserToken(context, token);

            AccountInfo accountInfo = new AccountInfo();
            // Values are read back from GameInfo, so the saved account matches what was just
            // stored.
            accountInfo.setUserName(GameInfo.getUserName(context));
            accountInfo.setUserVname(GameInfo.getUserVname(context));
            accountInfo.setUserPassword(GameInfo.getUserPassword(context));

            WebDialogUtil.saveAccount(context, accountInfo);

            String dialog = getStringField(jData, "dialog");
            String cchData = getStringField(jData, "cch_data");

            Bundle bundle = new Bundle();
            bundle.putString("token", token);
            bundle.putString("dialog", dialog);
            bundle.putString("cch_data", cchData);
            msdkCallback.onSuccess(bundle);
        } catch (Exception e) {
            e.printStackTrace();
            msdkCallback.onFail("登录时解析数据发生错误.");
        }
    }

    /**
     * Thin wrapper over JsonUtil.getJsonObject that can throw JSONException.
     */
    private JSONObject getJsonField(JSONObject json, String key) throws JSONException {
        return JsonUtil.getJsonObject(json, key);
    }

    /**
     * Thin wrapper over JsonUtil.getString that can throw JSONException.
     */
    private String getStringField(JSONObject json, String key) throws JSONException {
        return JsonUtil.getString(json, key);
    }
}
