/*
 * Handles in-game ad events and the SDK's own app promotions. handleAdEvent reports each event
 * and, on a click, opens a mini program or calls openOrDownload, which either launches an
 * installed app or reports a download, saves it for retry and starts it. AdDownloadCallback sets
 * pendingJumpData and lastShowTime when a download completes; onResume then uses them to launch
 * the app within a time window and offers to resume a saved download through a dialog. getAdData
 * and updateMyAdv serve and replace the own-ad lists in AdManager.myAdv.
 */
package com.torvato.sdk.confuse.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.torvato.open.interfaces.TorvatoCallback;
import com.torvato.open.utils.OUtils;
import com.torvato.sdk.confuse.debug.LogHelper;
import com.torvato.sdk.confuse.dialog.AlertDialogBuilder;
import com.torvato.sdk.framework.utils.DownloadHelper;
import com.torvato.sdk.framework.utils.SharedPrefsUtil;
import com.torvato.sdk.m.IFoxMsdk;
import com.torvato.sdk.msdk.controller.PlatformLogCore;
import com.torvato.sdk.msdk.utils.WebDialogUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdUtils {
    /**
     * Maps getAdData method names to the type keys of AdManager.myAdv, e.g. bh_ad_splash reads the
     * "7" array.
     */
    public static Map<String, String> methodToType = new HashMap<>();

    static {
        methodToType.put("bh_ad_banner", "1");
        methodToType.put("bh_ad_float", "2");
        methodToType.put("bh_ad_drawer", "3");
        methodToType.put("bh_ad_reward_video", "4");
        methodToType.put("bh_ad_Interstitial", "5");
        methodToType.put("bh_ad_table", "6");
        methodToType.put("bh_ad_splash", "7");
        methodToType.put("bh_ad_native", "8");
        methodToType.put("bh_ad_reward_play", "9");
    }

    /**
     * Set by AdDownloadCallback after a finished download and cleared by jumpToAppIfNeeded once
     * its time window has been checked.
     */
    static JSONObject pendingJumpData = null;
    static long lastShowTime = 0L;


    /**
     * obj carries bh_log_code, which is copied into data as code before upload, so that code picks
     * the report URL. A reward (7) also notifies the platform log core, and a click (5) opens the
     * ad's target.
     */
    public static void handleAdEvent(Activity activity, JSONObject obj, TorvatoCallback callback) {
        OUtils.log("handleAdEvent config = " + obj);
        try {
            JSONObject ad_data = obj.optJSONObject("data");
            if (ad_data == null) {
                return;
            }
            ad_data.put("code", obj.optInt("bh_log_code"));
            AdManager.upload(activity, ad_data, ad_data, callback);
            if (obj.optInt("bh_log_code") == 7) {
                PlatformLogCore platformLogCore = IFoxMsdk.getInstance().delegate.getPlatformLogCore();
                if (platformLogCore != null) {
                    platformLogCore.LogRewarded();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A separate try, so a failed upload does not stop the click handling.
        try {
            if (obj.optInt("bh_log_code") == 5) {
                JSONObject ad_data = obj.optJSONObject("data");
                if (ad_data == null) {
                    return;
                }
                // app_type 1 and 2 open a mini program through the wxMiniProgram method, with
                // app_id as user name and url as path; other app_type values do nothing.
                if (ad_data.optInt("app_type") == 1 || ad_data.optInt("app_type") == 2) {
                    JSONObject config = new JSONObject();
                    config.put("method", "wxMiniProgram");
                    config.put("userName", ad_data.optString("app_id"));
                    config.put("path", ad_data.optString("url"));
                    IFoxMsdk.getInstance().handle(activity, config, callback);
                } else if (ad_data.optInt("app_type") == 3) { //app
                    openOrDownload(activity, ad_data);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Launches the downloaded app if a resume comes within jump_interval minutes of the download
     * finishing, e.g. jump_interval 5 allows under 300000 ms. pendingJumpData is cleared after the
     * window check whether or not it launched, so the jump is tried once; when is_jump or
     * jump_interval is missing or not positive it stays set.
     */
    private static void jumpToAppIfNeeded(Context context) {
        try {
            if (pendingJumpData == null || lastShowTime == 0L) {
                OUtils.log("无需跳转");
                return;
            }
            int is_jump = pendingJumpData.optInt("is_jump", -1);
            int jump_interval = pendingJumpData.optInt("jump_interval", -1);
            if (is_jump <= 0 || jump_interval <= 0) {
                OUtils.log("无需跳转，配置");
                return;
            }
            OUtils.log("跳转时间范围判断 " + ((System.currentTimeMillis() - lastShowTime) < jump_interval * 60 * 1000));
            if (System.currentTimeMillis() - lastShowTime < jump_interval * 60 * 1000) {
                String package_name = pendingJumpData.optString("package_name");
                Intent launchApp = context.getPackageManager().getLaunchIntentForPackage(package_name);
                OUtils.log("launchApp = " + launchApp);
                if (launchApp != null) {
                    launchApp.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(launchApp);
                }
            }

            pendingJumpData = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks for the download saved by openOrDownload among the current myAdv items by id. On a
     * match it clears the record and asks the user whether to resume; only the first match is
     * handled, and a record with no match is kept.
     */
    private static void retryPendingDownload(Context context) {
        try {
            String adConfig = SharedPrefsUtil.getString(context, "torvato_download", "download_ad", "");
            OUtils.log("adConfig = " + adConfig);
            if (!TextUtils.isEmpty(adConfig)) {
                JSONObject pendingAd = new JSONObject(adConfig);
                for (Iterator<String> iterator = AdManager.myAdv.keys(); iterator.hasNext(); ) {
                    String key = iterator.next();
                    JSONArray arr = AdManager.myAdv.optJSONArray(key);
                    // A key whose value is not an array counts as empty.
                    for (int i = 0; i < (arr != null ? arr.length() : 0); i++) {
                        JSONObject item = arr.optJSONObject(i);
                        if (item.optString("id").equals(pendingAd.optString("id"))) {
                            //匹配上了
                            SharedPrefsUtil.putString(context, "torvato_download", "download_ad", "");
                            // Setting is_retry to 0 keeps openOrDownload from saving the resumed
                            // download for retry again.
                            item.put("is_retry", 0);
                            AlertDialogBuilder alertBuilder = new AlertDialogBuilder(context);
                            alertBuilder.setTitle("提示").setCancelable(false).setShowNegative(true).setMessage("尚有apk未下载完成，是否继续？").setPositiveButton("确定", new ConfirmClickListener(context, item, alertBuilder)).setNegativeButton("取消", new CancelClickListener(alertBuilder));

                            alertBuilder.show();
                            return;
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replies with code 1 and the myAdv array for the method's type, or an empty array when that
     * type has none; an unknown method gets code 2.
     */
    public static void getAdData(Activity context, JSONObject obj, TorvatoCallback callback) {
        OUtils.log("getAdData config = " + obj);
        try {
            String method = obj.optString("method");
            if (!methodToType.containsKey(method)) {
                OUtils.callback(callback, 2, "错误广告类型 " + method);
                return;
            }
            String ad_type = methodToType.get(method);
            JSONArray arr = AdManager.myAdv.optJSONArray(ad_type);
            if (arr == null) {
                arr = new JSONArray();
            }
            OUtils.callback(callback, 1, "data", arr);
        } catch (Exception e) {
            if (LogHelper.debugEnabled) {
                LogHelper.info("广告加载错误 config = " + obj.toString());
                e.printStackTrace();
            }
            OUtils.callback(callback, 2, "广告加载错误");
        }
    }

    public static void clearMyAdv(Context context) {
        try {
            AdManager.myAdv = new JSONObject();
            SharedPrefsUtil.putString(context, "ads_cache", "myAdv", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clearing first means a login without my_adv leaves no own-ad lists, either in memory or
     * stored.
     */
    public static void updateMyAdv(JSONObject loginObj, Context context) {
        try {
            clearMyAdv(context);
            if (loginObj.has("my_adv")) {
                JSONObject my_adv = loginObj.optJSONObject("my_adv");
                if (my_adv != null) {
                    SharedPrefsUtil.putString(context, "ads_cache", "myAdv", WebDialogUtil.encryptValue(context, my_adv.toString()));
                    AdManager.myAdv = my_adv;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Opens the app if its package has a launch intent; otherwise it reports event 8, saves the ad
     * as the pending download, and starts the download with AdDownloadCallback handling the
     * result.
     */
    static void openOrDownload(Activity activity, JSONObject ad_data) {
        try {
            String pkg = ad_data.optString("package_name");
            Intent launchApp = activity.getPackageManager().getLaunchIntentForPackage(pkg);
            if (launchApp == null) {
                // code is written into ad_data itself, so the same object later carries 9 when
                // AdDownloadCallback reports completion.
                ad_data.put("code", 8);
                AdManager.upload(activity, ad_data, ad_data);
                if (ad_data.optInt("is_retry", 1) == 1) {//0不需要重试 1需要重试
                    SharedPrefsUtil.putString(activity, "torvato_download", "download_ad", ad_data.toString());
                }
                DownloadHelper.getInstance(activity).download(ad_data, new AdDownloadCallback(activity, ad_data));
            } else {
                launchApp.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(launchApp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The jump runs before the retry check; both read state left by openOrDownload and
     * AdDownloadCallback.
     */
    public static void onResume(Context context) {
        OUtils.log("BhAdUtils onResume");
        jumpToAppIfNeeded(context);
        retryPendingDownload(context);
    }
}
