/*
 * Drives a rewarded video ad through the IFoxMsdk SDK and relays its events to the JavaScript
 * layer as cc.ADCallBack calls. loadAD guards with isRun, stores the caller's flag and asks the
 * SDK to load; on success, listenAd asks it to show. One failed load is retried before
 * 'rewardError' is reported. SDK codes from the show become Message objects whose what value picks
 * the script event in RewardHandler, which posts evalString to the GL thread. _isVerify and
 * _is4State, reset by cleanInfo, gate 'rewardOnComplete' on close and finish, and every close
 * triggers preload.
 */
package org.cocos2dx.javascript.ad;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.torvato.open.interfaces.AdCallback;
import com.torvato.sdk.m.IFoxMsdk;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;

public class RewardAd {

    /**
     * Counts retries of a failed load in loadAD; only cleanInfo resets it to 0, so after one retry
     * is used, later failures report an error at once until cleanInfo runs.
     */
    private int _adindex = 0;

    /**
     * The caller's tag from loadAD; it is sent back to script with the reward (what 1) or a load
     * error (what 2) and then emptied, while other events send the literal 'flag'.
     */
    private String flag = "";

    /**
     * Set by loadAD; cleared on show, reward, errors, and a close or finish that sends
     * 'rewardOnComplete'. While it is true, loadAD returns at once.
     */
    boolean isRun = false;

    private String currentCode = "";
    private HashMap<String,Object> adMap = new HashMap<>();

    /**
     * The handler is bound to the activity AdMgr holds at this moment, so AdMgr must already have
     * its main activity when a RewardAd is created.
     */
    public RewardAd() {
        handler = new RewardHandler((AppActivity) AdMgr.getInstance().getMainActivity());
    }

    /**
     * Called only from loadAD's success callback; the show request uses the fixed scene 'S1' and
     * its own reward fields rather than AdConfig's code ID.
     */
    private void listenAd()
    {
        try {
            JSONObject rewardAdMap = new JSONObject();
            rewardAdMap.putOpt("scenes","S1");
            rewardAdMap.putOpt("reward_goods", "钻石");
            rewardAdMap.putOpt("reward_amt", "50");
            rewardAdMap.putOpt("reward_extra", "透传的信息");
            IFoxMsdk.getInstance().showRewardAd(AdMgr.getInstance().getMainActivity(), rewardAdMap, new AdCallback() {

                @Override
                public void callback(JSONObject info) {
                    Log.i("ADINFO",info.toString());

                    int code = info.optInt("code");
                    switch(code) {
                        case 37:
                            // Sends 'rewardOnComplete' only if no reward was verified and none was
                            // sent yet, so a finish (code 6) followed by a close sends it once.
                            if(!_isVerify&&!_is4State)
                            {
                                _is4State = true;
                                isRun = false;
                                Message msg = Message.obtain();
                                msg.what = 4;
                                Bundle bundle = new Bundle();
                                bundle.putString("flag","flag");
                                msg.setData(bundle);
                                // handleMessage is called directly rather than via sendMessage, so
                                // it runs immediately on the SDK callback's thread; the handler
                                // itself posts the script call to the GL thread.
                                handler.handleMessage(msg);
                            }
                            // Starts loading the next reward ad after every close, whether or not
                            // the branch above ran.
                            preload();
                            Log.i("ADINFO", "reward 广告关闭");
                            break;
                        case 1:
                            Log.i("ADINFO", "reward 加载成功");
                            break;
                        //        * 展示广告
                        case 4:
                            Log.i("ADINFO", "onAdShow");
                            // isRun is released as soon as the ad shows, so loadAD accepts a new
                            // request while this ad is still on screen.
                            isRun = false;
                            Message msgShow = Message.obtain();
                            msgShow.what = 3;
                            Bundle bundleShow = new Bundle();
                            bundleShow.putString("flag","flag");
                            msgShow.setData(bundleShow);
                            handler.handleMessage(msgShow);
                            Log.i("ADINFO", "reward 广告显示");

                            break;
                        case 2:

                            isRun = false;
                            Message msgError = Message.obtain();
                            msgError.what = 4;
                            Bundle bundleError = new Bundle();
                            bundleError.putString("flag","flag");
                            msgError.setData(bundleError);
                            handler.handleMessage(msgError);

                            Log.i("ADINFO", "reward 加载错误");
                            break;
                        //        * 发放奖励
                        case 7:
                            // Marking the reward verified stops the close and finish branches from
                            // sending 'rewardOnComplete'; only this branch forwards the stored
                            // flag, which is then cleared.
                            _isVerify = true;
                            Log.i("ADINFO", "VERIFY");
                            isRun = false;
                            Message rew = Message.obtain();
                            rew.what = 1;
                            Bundle b = new Bundle();
                            b.putString("flag", flag);
                            rew.setData(b);
                            handler.handleMessage(rew);
                            flag = "";
                            Log.i("ADINFO", "reward 发放奖励");
                            break;

                        //        * 播放完毕
                        case 6:
                            if(!_isVerify&&!_is4State)
                            {
                                _is4State = true;
                                isRun = false;
                                Message msgRew = Message.obtain();
                                msgRew.what = 4;
                                Bundle bun = new Bundle();
                                bun.putString("flag","flag");
                                msgRew.setData(bun);
                                handler.handleMessage(msgRew);
                            }

                            Log.i("ADINFO", "reward 广告播放完毕");
                            break;
                        case 35:

                            Log.i("ADINFO", "reward 跳过广告");
                            break;

                    }



                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    private RewardHandler handler = null;

    /**
     * Static, with a WeakReference, so the handler does not keep the activity alive. The what
     * value picks the event: 1 rewardComplete, 2 rewardError, 3 rewardOnShow, 4 rewardOnComplete;
     * any other value does nothing.
     */
    private static class RewardHandler extends Handler {
        private final WeakReference<AppActivity> activityRef;

        public RewardHandler(AppActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {


            int openID = msg.what;
            Log.e("rewardvideo", "openID = ddddddddddddddddddddddddddddddd   " + openID);
            // Copied into a final local so each Runnable embeds the value it was posted with,
            // placed between single quotes in the script string.
            final String flag =    msg.getData().getString("flag");
            switch (openID) {
                case 1:
                    activityRef.get().runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString("cc.ADCallBack('rewardComplete', '" + flag + "')");

                        }
                    });
                    break;
                case 2:

                    activityRef.get().runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString("cc.ADCallBack('rewardError', '" + flag + "')");
                        }
                    });
                    break;
                case 3: // 展示
                    activityRef.get().runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString("cc.ADCallBack('rewardOnShow','" + flag + "')");
                        }
                    });
                    break;
                case 4: // 完成播放
                    activityRef.get().runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString("cc.ADCallBack('rewardOnComplete', '" + flag + "')");
                        }
                    });
                    break;
            }
        }
    }



    //清除播放标记
    public void cleanInfo()
    {
        // Resets the retry count and both completion guards; until this runs, a new ad inherits
        // them, so a leftover _isVerify blocks its 'rewardOnComplete' on close or finish.
        _adindex = 0;
        _isVerify = false;
        _is4State = false;
    }



	/**
	 * The parameter flag is captured by the load callback, so the retry below reloads with the
	 * caller's original tag.
	 */
	public void loadAD(String flag) {
	    if (isRun) {
	        return;
        }
        isRun = true;
        this.flag = flag;

        Log.i("ADINFO","loadAD");

        try {
            JSONObject rewardAdMap = new JSONObject();
            rewardAdMap.putOpt("scenes", AdConfig.GetCodeID(AdConfig.E_AD_TYPE.E_AD_TYPE_REWARD, 0));
            rewardAdMap.putOpt("reward_goods", "红包");
            rewardAdMap.putOpt("reward_amt", "0.01");
            rewardAdMap.putOpt("reward_extra", "透传的信息");
            IFoxMsdk.getInstance().loadRewardAd(AdMgr.getInstance().getMainActivity(), rewardAdMap, new AdCallback() {

                @Override
                public void callback(JSONObject info) {
                    Log.i("ADINFO", "loadRewardAd " + info.toString());
                    int code = info.optInt("code");
                    switch (code) {
                        case 1:
                            listenAd();
                            Log.i("ADINFO", "reward加载成功");
                            break;

                        case 2:
                            // isRun is cleared first so the guard at the top of loadAD lets the
                            // retry through. Example: on the first failure, _adindex goes from 0
                            // to 1 and loadAD runs again; if that also fails, 1 >= 1, so
                            // 'rewardError' goes out with the stored flag.
                            isRun = false;
                            if(_adindex >= 1) {

                                Message msgError = Message.obtain();
                                msgError.what = 2;
                                Bundle bundleError = new Bundle();
                                bundleError.putString("flag",RewardAd.this.flag);
                                msgError.setData(bundleError);
                                handler.handleMessage(msgError);
                                RewardAd.this.flag = "";
                            }
                            else {
                                _adindex += 1;
                                loadAD(flag);
                            }
                            break;
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads with the same request fields as loadAD but does not show the ad or touch isRun, flag
     * or the guards; its callback only logs.
     */
    public void preload()
    {
        try {
            JSONObject rewardAdMap = new JSONObject();
            rewardAdMap.putOpt("scenes", AdConfig.GetCodeID(AdConfig.E_AD_TYPE.E_AD_TYPE_REWARD, 0));
            rewardAdMap.putOpt("reward_goods", "红包");
            rewardAdMap.putOpt("reward_amt", "0.01");
            rewardAdMap.putOpt("reward_extra", "透传的信息");
            IFoxMsdk.getInstance().loadRewardAd(AdMgr.getInstance().getMainActivity(), rewardAdMap, new AdCallback() {

                @Override
                public void callback(JSONObject info) {
                    Log.i("ADINFO", "loadRewardAd " + info.toString());
                    int code = info.optInt("code");
                    switch (code) {
                        case 1:
                            Log.i("ADINFO", "reward加载成功");
                            break;

                        case 2:
                            Log.i("ADINFO", "reward加载错误");
                            break;
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * _isVerify is set when the SDK reports the reward (code 7), and _is4State once a close or
     * finish has sent 'rewardOnComplete'; both stay true until cleanInfo.
     */
    private boolean _isVerify = false;
    private boolean _is4State = false;
    public void showAD(String flag)
    {
    }

}
