/*
 * Contract for the SDK entry points. init takes an app key and a ResultCallback. Login, switch,
 * pay and exit each take a Context and an SdkResultCallback, while switch and logout listeners are
 * registered separately. The host forwards its onPause, onResume and onStop, and role data is
 * submitted as a string map.
 */
package com.torvato.sdk.s.core.interfaces;

import android.content.Context;

import com.torvato.sdk.framework.interfaces.ResultCallback;
import com.torvato.sdk.framework.interfaces.SdkResultCallback;
import com.torvato.sdk.framework.pay.PayInfoBean;

import java.util.HashMap;

/**
 * <p>功能: SDK封装接口类，功能多样，用户可自行选择使用
 */
public interface SdkInterface {

    void init(Context ctx, String appkey, final ResultCallback callback);

    void userLogin(Context context, SdkResultCallback callback);

    void userSwitch(Context context, SdkResultCallback callback);

    void userPay(Context context, PayInfoBean payInfoBean, SdkResultCallback sdkResultCallback);

    void setUserSwitchCallback(SdkResultCallback iCallback);

    void setUserLogoutCallback(SdkResultCallback iCallback);

    void submitRoleInfo(HashMap<String, String> roleInfo);

    void onPause();

    void onResume();

    void onStop();

    void userLogout();

    void userExit(Context context, SdkResultCallback callback);
}
