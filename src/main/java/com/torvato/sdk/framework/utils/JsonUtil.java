/*
 * Null-tolerant JSONObject readers: each returns a default (false, null or an empty string) when
 * the object is null or the key is missing or JSON null, and otherwise the typed value.
 */
package com.torvato.sdk.framework.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

    public static boolean getBoolean(JSONObject json, String key) throws JSONException {
        boolean ret = false;
        if (json != null && json.has(key) && !json.isNull(key)) {
            // A value that is present but of the wrong type, such as "abc", still throws
            // JSONException.
            ret = json.getBoolean(key);
        }
        return ret;
    }

    public static JSONObject getJsonObject(JSONObject json, String key) throws JSONException {
        JSONObject ret = null;
        if (json != null && json.has(key) && !json.isNull(key)) {
            ret = json.getJSONObject(key);
        }
        return ret;
    }

    public static String getString(JSONObject json, String key) throws JSONException {
        String ret = "";
        if (json != null && json.has(key) && !json.isNull(key)) {
            ret = json.getString(key);
        }
        return ret;
    }

}
