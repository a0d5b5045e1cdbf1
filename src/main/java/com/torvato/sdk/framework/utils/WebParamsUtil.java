/*
 * Builds request parameters and URLs for web calls from stored game, role, user and device values.
 * buildWebUrl appends a fixed set of these as an unsigned query string. The buildSignedParams
 * variants add a timestamp and differing id sets to a caller's map, then call signParams.
 * signParams adds a lowercase MD5 "sign" over the sorted non-empty entries followed by the game
 * key. The signing variants change and return the very map they are given.
 */
package com.torvato.sdk.framework.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.torvato.sdk.confuse.game.GameInfo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class WebParamsUtil {
    public static String buildWebUrl(Context cxt, String gameUrl) {
        // A HashMap, so the query order follows hash order rather than the order of the puts.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("access_token", GameInfo.getUserToken(cxt));
        params.put("role_id", GameInfo.getRoleId(cxt));
        params.put("role_name", GameInfo.getRoleName(cxt));
        params.put("role_level", GameInfo.getRoleLevel(cxt));
        params.put("server_id", GameInfo.getRoleServerId(cxt));
        params.put("server_name", GameInfo.getRoleServerName(cxt));
        params.put("os", "android");
        params.put("isOpen", "1");

        // Unix time in whole seconds.
        params.put("tm", (System.currentTimeMillis() / 1000) + "");
        params.put("bhGid", GameInfo.getGameId(cxt));
        params.put("bhPid", GameInfo.getGamePid(cxt));
        params.put("bhMid", GameInfo.getGameMid(cxt));
        params.put("p_mid", GameInfo.getGamePMid(cxt));
        params.put("device_id", CommonUtil.getMobileDevId(cxt));

        params.put("bhChannel", "bh");
        params.put("uname", GameInfo.getUserName(cxt));
        params.put("idfa", CommonUtil.getPhoneIMEI(cxt));
        params.put("sdk_ver", GameInfo.getSdkVersion(cxt));

        String param = toQueryString(params);

        gameUrl = gameUrl.contains("?") ? gameUrl + "&" + param : gameUrl + "?" + param;

        LogUtil.logWarn("Web页面请求参数----->" + gameUrl);

        return gameUrl;
    }

    /**
     * Adds p_mid and device_id. The put calls need a non-null map, and they overwrite any of these
     * keys the caller already set.
     */
    public static HashMap<String, String> buildSignedParamsWithDevice(Context cxt, HashMap<String, String> params) {
        params.put("tm", (System.currentTimeMillis() / 1000) + "");
        params.put("gid", GameInfo.getGameId(cxt));
        params.put("pid", GameInfo.getGamePid(cxt));
        params.put("mid", GameInfo.getGameMid(cxt));
        params.put("p_mid", GameInfo.getGamePMid(cxt));
        params.put("device_id", CommonUtil.getMobileDevId(cxt));
        params = signParams(cxt, params);
        return params;
    }

    /**
     * Same as buildSignedParamsWithDevice but without p_mid.
     */
    public static HashMap<String, String> buildSignedParamsNoPMid(Context cxt, HashMap<String, String> params) {
        params.put("tm", (System.currentTimeMillis() / 1000) + "");
        params.put("gid", GameInfo.getGameId(cxt));
        params.put("pid", GameInfo.getGamePid(cxt));
        params.put("mid", GameInfo.getGameMid(cxt));
        params.put("device_id", CommonUtil.getMobileDevId(cxt));
        params = signParams(cxt, params);
        return params;
    }

    /**
     * Same as buildSignedParamsWithDevice but without device_id.
     */
    public static HashMap<String, String> buildSignedParamsNoDevice(Context cxt, HashMap<String, String> params) {
        params.put("tm", (System.currentTimeMillis() / 1000) + "");
        params.put("gid", GameInfo.getGameId(cxt));
        params.put("pid", GameInfo.getGamePid(cxt));
        params.put("mid", GameInfo.getGameMid(cxt));
        params.put("p_mid", GameInfo.getGamePMid(cxt));
        params = signParams(cxt, params);
        return params;
    }

    // 按key排序拼接非空参数，末尾加游戏key后取MD5作为sign
    public static HashMap<String, String> signParams(Context context, HashMap<String, String> params) {
        HashMap<String, String> signedParams = null;

        // A null map gives null and no signature.
        if (params != null) {
            int index = 0;
            Set<String> keyset = params.keySet();
            String[] array = new String[keyset.size()];
            for (String key : keyset) {
                array[index++] = key;
            }
            // Sorting the keys makes the signature independent of HashMap iteration order.
            Arrays.sort(array);
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < array.length; i++) {
                String key = array[i];
                String value = params.get(key);

                LogUtil.logInfo("---->" + key + "=" + value);
                // Null or empty values are left out of the signed string but stay in the map, and
                // values are trimmed. For example, {tm=100, gid=5, pid=""} signs "gid=5&tm=100&"
                // plus the game key.
                if (!TextUtils.isEmpty(value))
                    sb.append(key + "=" + value.trim() + "&");
            }

            LogUtil.logWarn("---->" + sb.toString());

            sb.append(GameInfo.getGameKey(context));

            // The same map instance is returned. "sign" is added only after hashing, so it is not
            // part of its own input.
            signedParams = params;
            signedParams.put("sign", (CommonUtil.Md5(sb.toString())).toLowerCase());
        }

        return signedParams;
    }

    /**
     * Keys are written as-is and values are URI-encoded; a null value becomes the text "null"
     * through String.valueOf. The last "&" is cut off, and a null map gives null.
     */
    public static String toQueryString(HashMap<String, String> params) {
        String query = null;
        if (params != null) {
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                sb.append(entry.getKey() + "=" + Uri.encode(String.valueOf(entry.getValue())) + "&");
            }
            String result = sb.toString();

            query = result.substring(0, result.lastIndexOf("&"));
        }
        return query;
    }

    /**
     * Signs with only tm, gid and pid added to the caller's map.
     */
    public static HashMap<String, String> buildSignedParamsMinimal(Context cxt, HashMap<String, String> params) {
        params.put("tm", (System.currentTimeMillis() / 1000) + "");
        params.put("gid", GameInfo.getGameId(cxt));
        params.put("pid", GameInfo.getGamePid(cxt));
        params = signParams(cxt, params);
        return params;
    }

}
