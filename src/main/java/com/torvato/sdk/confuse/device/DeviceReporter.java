/*
 * Runs a two-step device check. queryDeviceId asks ShuzilmBridge for an ID using method
 * "getQueryID". DeviceIdCallback passes a successful result to reportDeviceId, which posts the ID
 * with the package name, app version and user token to ServerUrls.shuzilmLogUrl.
 * DeviceCheckCallback may then force a logout. Each step catches and prints its own exceptions, so
 * a failure at any point ends the chain quietly.
 */
package com.torvato.sdk.confuse.device;

import android.content.Context;
import android.text.TextUtils;

import com.torvato.sdk.framework.utils.CommonUtil;
import com.torvato.open.utils.Constants;
import com.torvato.open.utils.OUtils;
import com.torvato.sdk.confuse.ads.ShuzilmBridge;
import com.torvato.sdk.confuse.debug.LogHelper;
import com.torvato.sdk.confuse.game.GameInfo;
import com.torvato.sdk.framework.http.HttpClient;
import com.torvato.sdk.framework.http.HttpParams;
import com.torvato.sdk.framework.utils.WebParamsUtil;
import com.torvato.sdk.core.http.ServerUrls;
import com.torvato.sdk.msdk.utils.SdkLog;

import java.util.HashMap;

import org.json.JSONObject;

public class DeviceReporter {

    /**
     * Package-private and reached through DeviceIdCallback. An empty endpoint ends the check with
     * only a log line.
     */
    static void reportDeviceId(Context context, String deviceId) {
        try {
            if (TextUtils.isEmpty(ServerUrls.shuzilmLogUrl)) {
                OUtils.log("api empty");
                return;
            }
            HashMap<String, String> params = new HashMap<>();
            params.put("did", deviceId);
            params.put("pkg", context.getPackageName());
            params.put("ver", CommonUtil.getAppInfo(context).getVersionName());
            params.put("access_token", GameInfo.getUserToken(context));
            HttpParams httpParams = new HttpParams();
            httpParams.setUrl(ServerUrls.shuzilmLogUrl);
            httpParams.setParams(WebParamsUtil.signParams(context, params));
            //网络请求时是否显示loading，true显示，false隐藏
            httpParams.setShowLoading(false);
            // A new HttpClient is built on each call, so no init step is needed, unlike
            // GameActionReporter.
            HttpClient httpClient = new HttpClient(context);
            httpClient.setDebug(LogHelper.debugEnabled || SdkLog.debugEnabled || Constants.isDebug);
            httpClient.post(httpParams, new DeviceCheckCallback(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The ID is not returned from this method; it is delivered to DeviceIdCallback.
     */
    public static void queryDeviceId(Context context) {
        try {
            JSONObject object = new JSONObject();
            object.put("method", "getQueryID");
            ShuzilmBridge.dispatch(context, object, new DeviceIdCallback(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
