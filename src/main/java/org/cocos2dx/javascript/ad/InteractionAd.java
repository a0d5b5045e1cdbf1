/*
 * Loads and then shows an interstitial ad through the IFoxMsdk SDK, and tells the JavaScript game
 * layer when it ends. loadAD asks the SDK to load using the interstitial code ID from AdConfig. On
 * success, the load callback calls listenAd, which asks the SDK to show the ad. Both a load error
 * and the ad's close remove the interaction views held by AdMgr, clear isRun and post
 * cc.ADCallBack('interactionclose') to the GL thread. The script side therefore gets the same
 * signal whether or not an ad appeared.
 */
package org.cocos2dx.javascript.ad;

import android.util.Log;

import com.torvato.open.interfaces.AdCallback;
import com.torvato.sdk.m.IFoxMsdk;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;

public class InteractionAd {
    private int _adindex = 0;
    private int _subAdIndex = 0;
    /**
     * Package-private; set true by loadAD and set false only on close (code 65) or load error
     * (code 2).
     */
    boolean isRun = false;
    public InteractionAd() {

    }



    /**
     * Called from the load callback once the SDK reports a successful load; the show request
     * passes the same scene code ID as the load request.
     */
    private void listenAd() {
        try {
            JSONObject interactionAdMap = new JSONObject();
            interactionAdMap.putOpt("scenes", AdConfig.GetCodeID(AdConfig.E_AD_TYPE.E_AD_TYPE_TABLE_PLAQUE, 0));
            IFoxMsdk.getInstance().showInterstitialAd(AdMgr.getInstance().getMainActivity(), interactionAdMap, new AdCallback() {

                @Override
                public void callback(JSONObject info) {
                    int code = info.optInt("code");
                    switch (code) {
                        // 关闭广告
                        case 65:
                            Log.i("ADINFO", "loadInterstitialAd close");
                            AdMgr.getInstance().removeInteractionAllView();
                            isRun = false;
                            ((AppActivity)AdMgr.getInstance().getMainActivity()).runOnGLThread(new Runnable() {
                                @Override
                                public void run() {
                                    Cocos2dxJavascriptJavaBridge.evalString("cc.ADCallBack('interactionclose')");
                                }
                            });
                            break;
                        //        * 展示广告
                        case 4:
                            // Showing only logs; isRun stays true until the close code arrives.
                            Log.i("ADINFO", "loadInterstitialAd show");

                            break;
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sets isRun before the request; code 1 starts the show through listenAd, and code 2 runs the
     * same teardown as a close, so a failed load still sends 'interactionclose'.
     */
    public void loadAD() {
        isRun = true;
        try {
            JSONObject interactionAdMap = new JSONObject();
            interactionAdMap.putOpt("scenes", AdConfig.GetCodeID(AdConfig.E_AD_TYPE.E_AD_TYPE_TABLE_PLAQUE, 0));
            IFoxMsdk.getInstance().loadInterstitialAd(AdMgr.getInstance().getMainActivity(), interactionAdMap, new AdCallback() {

                @Override
                public void callback(JSONObject info) {
                    int code = info.optInt("code");
                    switch (code) {
                        case 1:
                            Log.i("ADINFO", "loadInterstitialAd success");
                            listenAd();
                            break;
                        case 2:
                            Log.i("ADINFO", "loadInterstitialAd error");
                            AdMgr.getInstance().removeInteractionAllView();
                            isRun = false;
                            ((AppActivity)AdMgr.getInstance().getMainActivity()).runOnGLThread(new Runnable() {
                                @Override
                                public void run() {
                                    Cocos2dxJavascriptJavaBridge.evalString("cc.ADCallBack('interactionclose')");
                                }
                            });
                            break;
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
