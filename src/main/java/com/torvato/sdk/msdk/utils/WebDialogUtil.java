/*
 * Static passthroughs that let callers show SDK web and pay dialogs, decrypt and encrypt values
 * through UinfoCipher, and save an account, without touching those classes directly.
 */
package com.torvato.sdk.msdk.utils;

import android.content.Context;

import com.torvato.sdk.framework.interfaces.ResultCallback;
import com.torvato.sdk.framework.interfaces.SdkResultCallback;
import com.torvato.sdk.framework.pay.PayInfoBean;
import com.torvato.sdk.framework.web.SdkWebManager;
import com.torvato.sdk.confuse.crypto.UinfoCipher;
import com.torvato.sdk.confuse.account.AccountInfo;
import com.torvato.sdk.confuse.account.AccountStore;

public class WebDialogUtil {

    public static void showWebDialog(Context context, String url, boolean allowClose, boolean fullScreen, final ResultCallback callback) {
        SdkWebManager.showSdkWebDialog(context, url, allowClose, fullScreen, callback);
    }



    /**
     * Decrypts from a context and key; the overload below decrypts a value given directly with a
     * key.
     */
    public static String resolveValue(Context context, String key) {
        return UinfoCipher.decrypt(context, key);
    }

    public static String resolveValue(String value, String key) {
        return UinfoCipher.decrypt(value, key);
    }

    public static String encryptValue(Context context, String value) {
        return UinfoCipher.encrypt(context, value);
    }

    public static void saveAccount(Context context, AccountInfo accountInfo) {
        // Builds a new AccountStore on each call and hands it the same context again.
        new AccountStore(context).save(context, accountInfo);
    }


    public static void showPayDialog(Context context, String url, PayInfoBean payInfo, SdkResultCallback sdkResultCallback) {
        SdkWebManager.showSdkPayDialog(context, url, payInfo, sdkResultCallback);
    }

}
