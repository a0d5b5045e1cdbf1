/*
 * Logs info messages under a fixed tag, and only while the shared Constants.isDebug switch is on.
 */
package com.torvato.ad.topon;

import android.util.Log;

import com.torvato.open.utils.Constants;

class TopOnLog {
    private static final String TAG = "TopOnAd";

    static void log(String msg) {
        if (Constants.isDebug) {
            Log.i(TAG, msg);
        }
    }
}
