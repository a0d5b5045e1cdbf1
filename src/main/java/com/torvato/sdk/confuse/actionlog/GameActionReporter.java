/*
 * Posts game behaviour events to ServerUrls.runLogUrl through one shared HttpClient. getInstance
 * returns a lazily created singleton, and init must run first to supply the Context and build the
 * client. Each reportAction call then gathers game, user, session and device fields, signs them
 * and posts them. ActionLogCallback logs the result and relays it to the caller.
 */
package com.torvato.sdk.confuse.actionlog;

import android.content.Context;
import android.text.TextUtils;

import com.torvato.open.utils.Constants;
import com.torvato.open.utils.OUtils;
import com.torvato.sdk.confuse.debug.LogHelper;
import com.torvato.sdk.confuse.game.GameInfo;
import com.torvato.sdk.framework.http.HttpCallBack;
import com.torvato.sdk.framework.http.HttpClient;
import com.torvato.sdk.framework.http.HttpParams;
import com.torvato.sdk.framework.utils.CommonUtil;
import com.torvato.sdk.framework.utils.WebParamsUtil;
import com.torvato.sdk.core.http.ServerUrls;
import com.torvato.sdk.msdk.utils.SdkLog;
import com.torvato.sdk.msdk.utils.SessionData;

import java.util.HashMap;

/**
 * 游戏行为日志上报
 */
public class GameActionReporter {
    /**
     * volatile so the double-checked locking in getInstance never hands another thread a partly
     * constructed instance.
     */
    private static volatile GameActionReporter instance;
    private Context context;
    private HttpClient httpClient;

    private GameActionReporter() {
    }

    public static GameActionReporter getInstance() {
        if (instance == null) {
            synchronized (GameActionReporter.class) {
                if (instance == null) {
                    instance = new GameActionReporter();
                }
            }
        }
        return instance;
    }

    /**
     * Calling init again replaces both context and client, and later reports use the newest pair.
     * Debug output is on if any one of the three debug flags is set.
     */
    public void init(Context context) {
        this.context = context;
        httpClient = new HttpClient(context);
        httpClient.setDebug(LogHelper.debugEnabled || SdkLog.debugEnabled || Constants.isDebug);
    }

    public void reportAction(String action, String myOrderNo, String data, String extra, HttpCallBack callback) {
        try {
            // With no endpoint configured, no request is made and the caller gets onFail(404,
            // "url为空"). The callback may be null here.
            if (TextUtils.isEmpty(ServerUrls.runLogUrl)) {
                OUtils.log("api empty");
                if (callback != null) {
                    callback.onFail(404, "url为空");
                }
                return;
            }
            HashMap<String, String> params = new HashMap<>();
            params.put("pid", GameInfo.getGamePid(context));
            params.put("gid", GameInfo.getGameId(context));
            params.put("mid", GameInfo.getGameMid(context));
            params.put("p_mid", GameInfo.getGamePMid(context));
            params.put("uname", GameInfo.getUserName(context));
            params.put("my_order_no", myOrderNo);
            params.put("run_id", SessionData.sessionId);
            params.put("action", action);
            // The "idfa" field carries the value from CommonUtil.getPhoneIMEI.
            params.put("idfa", CommonUtil.getPhoneIMEI(context));
            params.put("sdk_ver", GameInfo.getSdkVersion(context));
            params.put("data", data);
            params.put("extra", extra);
            // Unix time in seconds, as a string: 1700000000123 ms / 1000 = 1700000000, giving
            // "1700000000".
            params.put("tm", System.currentTimeMillis() / 1000 + "");
            HttpParams httpParams = new HttpParams();
            httpParams.setUrl(ServerUrls.runLogUrl);
            httpParams.setParams(WebParamsUtil.signParams(context, params));
            //网络请求时是否显示loading，true显示，false隐藏
            httpParams.setShowLoading(false);
            // Requires init. Before it, httpClient is null, the exception is caught below, and the
            // callback hears neither onFail nor onSuccess.
            httpClient.post(httpParams, new ActionLogCallback(this, action, callback));
        } catch (Exception e) {
            // Any failure while building or sending the request is only printed.
            e.printStackTrace();
        }
    }
}
