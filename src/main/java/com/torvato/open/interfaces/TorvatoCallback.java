/*
 * Base callback that receives results as a JSONObject, and the shared codes and key names used
 * with it.
 */
package com.torvato.open.interfaces;

import org.json.JSONObject;

public interface TorvatoCallback {
    int CODE_SUCCESS = 1;
    int CODE_ERROR = 2;

    /**
     * CODE_LOAD shares the value 1 with CODE_SUCCESS.
     */
    int CODE_LOAD = 1;
    int CODE_SHOW = 4;
    int CODE_CLICK = 5;
    int CODE_TRANSFORM = 6;
    int CODE_REWARD = 7;

    int CODE_DESTROY = 11;
    int CODE_DOWNLOAD = 8;
    int CODE_DOWNLOADED = 9;
    int CODE_INSTALL = 10;

    String ARGS_CODE = "code";
    String ARGS_MSG = "msg";
    String EVENT_NAME = "method";

    void callback(JSONObject jsonObject);
}
