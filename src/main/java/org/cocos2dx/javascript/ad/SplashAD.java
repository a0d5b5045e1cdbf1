/*
 * Shows a splash ad through the IFoxMsdk SDK with the fixed scene 'S4' and tells the JavaScript
 * layer when the splash is over. The callback handles skip (83), load timeout (80), display
 * finished (6) and load error (2) the same way: each posts cc.SplashADCloseCall() to the GL
 * thread. Show (4) and loaded (1) only log, and any other code is ignored.
 */
package org.cocos2dx.javascript.ad;

import android.util.Log;

import com.torvato.open.interfaces.AdCallback;
import com.torvato.sdk.m.IFoxMsdk;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;

public class SplashAD {

    public SplashAD(){}


    /**
     * Loads and displays in one showSplashAd request; the activity for the SDK comes from AdMgr,
     * while the GL posts go through AppActivity.Instance.
     */
    public void Show()
    {
        try {

            JSONObject information = new JSONObject();
            information.putOpt("scenes", "S4");
            IFoxMsdk.getInstance().showSplashAd(AdMgr.getInstance().getMainActivity(), information, new AdCallback() {

                @Override
                public void callback(JSONObject info) {

                    Log.i("ADINFO", "showSplashAd " + info.toString());
                    // optInt returns 0 when "code" is missing, and 0 matches no case, so such a
                    // callback only logs.
                    int code = info.optInt("code");
                    // Each of the four closing codes sends the same script call, so script sees
                    // one signal for skip, timeout, finish or failure.
                    switch (code) {

                        //展示
                        case 4:

                            Log.i("ADINFO", "广告显示");
                            break;
                        //广告加载完毕
                        case 1:
                            Log.i("ADINFO", "广告加载完毕");
                            break;
                        //用户点击跳过
                        case 83:
                            // The Thread is never started; runOnGLThread takes it as a Runnable,
                            // and its run() calls the inner Runnable on the GL thread.
                            AppActivity.Instance.runOnGLThread(new Thread(new Runnable()
                            {
                                @Override
                                public void run() {
                                    Cocos2dxJavascriptJavaBridge.evalString("cc.SplashADCloseCall()");
                                }
                            }));
                            Log.i("ADINFO", "用户点击跳过");
                            break;
                        //广告加载超时
                        case 80:
                            AppActivity.Instance.runOnGLThread(new Thread(new Runnable()
                            {
                                @Override
                                public void run() {
                                    Cocos2dxJavascriptJavaBridge.evalString("cc.SplashADCloseCall()");
                                }
                            }));
                            Log.i("ADINFO", "广告加载超时");
                            break;
                        //广告展示完毕
                        case 6:
                            AppActivity.Instance.runOnGLThread(new Thread(new Runnable()
                            {
                                @Override
                                public void run() {
                                    Cocos2dxJavascriptJavaBridge.evalString("cc.SplashADCloseCall()");
                                }
                            }));
                            Log.i("ADINFO", "闪屏展示完毕");
                            break;
                        case 2:
                            AppActivity.Instance.runOnGLThread(new Thread(new Runnable()
                            {
                                @Override
                                public void run() {
                                    Cocos2dxJavascriptJavaBridge.evalString("cc.SplashADCloseCall()");
                                }
                            }));
                            Log.i("ADINFO", "加载错误");
                            break;
                    }
                }


            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
