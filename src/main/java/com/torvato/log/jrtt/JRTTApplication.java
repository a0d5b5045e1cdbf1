/*
 * Application subclass that runs the multidex base setup in super.onCreate, then hands itself to
 * IFoxMsdk.initApplication.
 */
package com.torvato.log.jrtt;

import android.support.multidex.MultiDexApplication;

import com.torvato.sdk.m.IFoxMsdk;

public class JRTTApplication extends MultiDexApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        IFoxMsdk.initApplication(this);
    }
}
