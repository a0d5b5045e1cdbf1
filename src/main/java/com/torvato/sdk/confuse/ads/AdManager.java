/*
 * Holds per-scene ad configuration and routes ad requests to the third-party ad bridges.
 * updateChannelAdv (or loadCache at startup) fills adsByScene from server data. showAd picks a
 * channel for a scene by comparing persisted daily show counts with each channel's ratio in the
 * scene's rule, merges that channel's data into the request and dispatches on is_third. upload
 * posts event reports to a URL chosen by event code. Those URLs are copied from ServerUrls, so
 * loadUploadUrls must run again whenever ServerUrls changes.
 */
package com.torvato.sdk.confuse.ads;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.torvato.open.interfaces.AdCallback;
import com.torvato.open.interfaces.TorvatoCallback;
import com.torvato.open.utils.OUtils;
import com.torvato.sdk.confuse.debug.LogHelper;
import com.torvato.sdk.confuse.game.GameInfo;
import com.torvato.sdk.framework.http.HttpClient;
import com.torvato.sdk.framework.http.HttpParams;
import com.torvato.sdk.framework.utils.SharedPrefsUtil;
import com.torvato.sdk.core.http.ServerUrls;
import com.torvato.sdk.msdk.utils.WebDialogUtil;

import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class AdManager {
    /**
     * Methods that count as a real show or load; only these bump the daily counters in showAd, so
     * other methods pick a channel without using up its share.
     */
    private static final Set<String> adMethods = new HashSet<>();
    static {
        adMethods.add("showRewardAd");
        adMethods.add("loadBannerAd");
        adMethods.add("showInterstitialAd");
        adMethods.add("showSplashAd");
        adMethods.add("loadNativeAd");
    }

    final static Set<Integer> uploadCodes = new HashSet<>();

    static {
        uploadCodes.add(5);
        uploadCodes.add(8);
        uploadCodes.add(9);
        uploadCodes.add(10);
    }

    @SuppressLint("UseSparseArrays")
    private static Map<Integer, String> uploadUrls = new HashMap<>();

    static {
        loadUploadUrls();
    }

    // 上报地址取自ServerUrls，广告配置更新地址后重新读取
    static void loadUploadUrls() {
        uploadUrls.put(1, ServerUrls.tgOnLoadUrl);
        uploadUrls.put(4, ServerUrls.tgExposureUrl);
        uploadUrls.put(5, ServerUrls.tgClickUrl);
        uploadUrls.put(6, ServerUrls.tgTransformUrl);
        uploadUrls.put(7, ServerUrls.tgRewardUrl);
        uploadUrls.put(8, ServerUrls.tgDownloadUrl);
        uploadUrls.put(9, ServerUrls.tgDownloadedUrl);
        uploadUrls.put(10, ServerUrls.tgInstallUrl);
    }

    /**
     * Scene name to its config, which holds a rule (channel id to share of shows) and data
     * (channel id to SDK parameters).
     */
    public final static Map<String, JSONObject> adsByScene = new HashMap<>();
    /**
     * Own-ad lists keyed by ad type string, read by AdUtils.getAdData and
     * AdUtils.retryPendingDownload and replaced by AdUtils.updateMyAdv.
     */
    public static JSONObject myAdv = new JSONObject();

    @SuppressLint("StaticFieldLeak")
    private static HttpClient httpSender = new HttpClient(null);

    /**
     * Calendar months are zero-based, hence the +1; because the date is part of every counter key,
     * counts start from zero each new day.
     */
    public static String today() {
        Calendar calendar = Calendar.getInstance();
        return String.format(Locale.US, "%d%02d%02d", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
    }

    public static String countKey(String scenes) {
        return countKey(scenes, "");
    }

    /**
     * Builds the SharedPreferences key of a daily counter, e.g. scene "level" and channel "3" give
     * adv_<day>_level_3_count, while the one-argument form leaves the channel empty and gives
     * adv_<day>_level__count, the scene total.
     */
    public static String countKey(String scenes, String adChannel) {
        return "adv_" + today() + "_" + scenes + "_" + adChannel + "_count";
    }

    /**
     * Resolves a scene to one channel and forwards the request to that channel's bridge; every
     * failure reaches callback as code 2 and nothing is thrown to the caller.
     */
    public static void showAd(Activity activity, JSONObject config, AdCallback callback, String method) {
        try {
            if (config == null) {
                config = new JSONObject();
            }
            config.putOpt("method", method);
            String scenes = config.optString("scenes");
            if (adsByScene.containsKey(scenes)) {
                float pct;
                float scenesCount;

                // Destroy requests go to the Tt, Gdt and TopOn bridges with no callback, since the
                // channel that showed the ad is not tracked; the caller gets code 11 at once.
                if ("destroyBannerAd".equals(method) || "destroyNativeAd".equals(method)) {
                    TtAdBridge.dispatch(activity, config, null);
                    GdtAdBridge.dispatch(activity, config, null);
                    TopOnAdBridge.dispatch(activity, config, null);
                    OUtils.callback(callback, 11);
                    return;
                }

                JSONObject ad_data = adsByScene.get(scenes);
                String adChannel = "";
                // A scene without a rule object throws here and ends in the generic error
                // callback.
                JSONObject rule = ad_data.optJSONObject("rule");
                float adChannelCount;
                // pick the first channel whose share of today's shows is still below its configured ratio
                for (Iterator<String> iterator = rule.keys(); iterator.hasNext(); ) {
                    String channel = iterator.next();
                    pct = (float) rule.optDouble(channel, 0F);
                    // The +1 counts the current request as already made. Example: rule
                    // {"3":0.6,"4":0.4}, scene total 4, channel 3 count 3, channel 4 count 1: 3/5
                    // = 0.6 is not below 0.6, so channel 4 wins with 1/5 = 0.2 < 0.4.
                    scenesCount = SharedPrefsUtil.getInt(activity, "ads_cache", countKey(scenes), 0) + 1;
                    adChannelCount = SharedPrefsUtil.getInt(activity, "ads_cache", countKey(scenes, channel), 0);
                    OUtils.log(countKey(scenes));
                    OUtils.log(countKey(scenes, channel));
                    if (adChannelCount / scenesCount < pct) {
                        OUtils.log("adChannel = " + channel + " adChannelCount = " + adChannelCount + " scenesCount = " + scenesCount + " pct = " + pct + " (adChannelCount / scenesCount) = " + (adChannelCount / scenesCount));
                        if (adMethods.contains(method)) {
                            SharedPrefsUtil.putInt(activity, "ads_cache", countKey(scenes), (int) scenesCount);
                            SharedPrefsUtil.putInt(activity, "ads_cache", countKey(scenes, channel), (int) (adChannelCount + 1));
                        }
                        adChannel = channel;
                        break;
                    }
                }
                // Empty when no channel is under its ratio, including when all ratios were set to
                // 0 by updateChannelAdv because no matching SDK is available.
                if (TextUtils.isEmpty(adChannel)) {
                    OUtils.callback(callback, 2, "未加载该广告sdk");
                    return;
                }
                // Channel data overwrites same-named keys in the caller's config, so is_third and
                // SDK ids always come from the server entry.
                JSONObject channel_data = ad_data.optJSONObject("data").optJSONObject(adChannel);
                for (Iterator<String> iterator = channel_data.keys(); iterator.hasNext(); ) {
                    String key = iterator.next();
                    config.putOpt(key, channel_data.opt(key));
                }
                AdCallbackFilter adCallbackFilter = new AdCallbackFilter(activity, config, callback);
                // is_third values 3, 4, 10 and 11 are the same channel ids that updateChannelAdv
                // uses as rule keys.
                if (config.optInt("is_third") == 3) {
                    TtAdBridge.dispatch(activity, config, adCallbackFilter);
                } else if (config.optInt("is_third") == 4) {
                    GdtAdBridge.dispatch(activity, config, adCallbackFilter);
                } else if (config.optInt("is_third") == 10) {
                    KsAdBridge.dispatch(activity, config, adCallbackFilter);
                } else if (config.optInt("is_third") == 11) {
                    TopOnAdBridge.dispatch(activity, config, adCallbackFilter);
                } else {
                    OUtils.callback(callback, 2, "未加载该广告sdk");
                }

            } else {
                OUtils.callback(callback, 2, "无效scenes = " + scenes);
            }
        } catch (Exception e) {
            e.printStackTrace();
            OUtils.callback(callback, 2, "未知错误");
        }
    }

    /**
     * Restores adsByScene and myAdv from the values stored by updateChannelAdv and
     * AdUtils.updateMyAdv, passing each through WebDialogUtil.resolveValue before parsing. Scenes
     * are added without clearing first, and the two blocks fail independently, so a bad adv entry
     * still lets myAdv load.
     */
    public static void loadCache(Application application) {
        try {
            String advStr = SharedPrefsUtil.getString(application, "ads_cache", "adv", "");
            advStr = WebDialogUtil.resolveValue(application, advStr);
            LogHelper.info("advStr = " + advStr);
            if (!TextUtils.isEmpty(advStr)) {
                JSONObject advObj = new JSONObject(advStr);
                for (Iterator<String> iterator = advObj.keys(); iterator.hasNext(); ) {
                    String key = iterator.next();
                    adsByScene.put(key, advObj.optJSONObject(key));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            String myAdvStr = SharedPrefsUtil.getString(application, "ads_cache", "myAdv", "");
            myAdvStr = WebDialogUtil.resolveValue(application, myAdvStr);
            LogHelper.info("myAdvStr = " + myAdvStr);
            if (!TextUtils.isEmpty(myAdvStr)) {
                myAdv = new JSONObject(myAdvStr);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void upload(Context context, JSONObject ad_data, JSONObject adLog) {
        upload(context, ad_data, adLog, null);
    }

    /**
     * Posts one event report. The event code is read from adLog, while every request field comes
     * from ad_data; all callers in this package pass the same object for both. A code without a
     * URL, or with an empty one, returns without calling callback.
     */
    public static void upload(Context context, JSONObject ad_data, JSONObject adLog, TorvatoCallback callback) {
        try {
            int code = adLog.optInt("code");
            if (!uploadUrls.containsKey(code)) {
                OUtils.log("not need upload tag");
                return;
            } else {
                String url = uploadUrls.get(code);
                if (TextUtils.isEmpty(url)) {
                    OUtils.log("url is empty");
                    return;
                }
                HashMap<String, String> map = new HashMap<>();
                map.put("pid", GameInfo.getGamePid(context));
                map.put("gid", GameInfo.getGameId(context));
                map.put("access_token", GameInfo.getUserToken(context));
                // ad_id takes precedence and is sent under the app_id field.
                if (ad_data.has("ad_id")) {
                    map.put("app_id", ad_data.optString("ad_id"));
                } else {
                    map.put("app_id", ad_data.optString("app_id"));
                }
                map.put("type", ad_data.optInt("type") + "");
                map.put("os", "android");
                map.put("is_third", ad_data.optInt("is_third") + "");
                // Code 7 is the reward event; it adds a timestamp in seconds and reward fields,
                // with the amount defaulting to 1.
                if (code == 7) {
                    map.put("tm", System.currentTimeMillis() / 1000 + "");
                    map.put("amt", ad_data.optString("reward_amt", "1"));
                    map.put("goods_name", ad_data.optString("reward_goods", "发放奖励"));
                    map.put("ext", ad_data.optString("reward_extra"));
                }

                HttpParams httpParams = new HttpParams();
                httpParams.setUrl(url);
                httpParams.setParams(map);
                httpParams.setShowLoading(false);
                httpParams.setLoadingMsg("");
                httpSender.post(httpParams, new AdUploadCallback(callback));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Failures while building the request reach callback as code 2.
            OUtils.callback(callback, 2, "上报异常");
        }
    }


    /**
     * Clears the in-memory and the stored scene config; ServerUrls overrides stay as they are.
     */
    public static void clearAdCache(Context context) {
        try {
            adsByScene.clear();
            SharedPrefsUtil.putString(context, "ads_cache", "adv", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces scene config from a login response. The old cache is cleared first, so a response
     * without channel_adv leaves no scenes at all. Each scene's rule is then scaled against the
     * bridges that are available, stored, loaded into adsByScene, URL overrides are applied, and
     * the Tt and TopOn bridges are initialized once each.
     */
    public static void updateChannelAdv(JSONObject loginObj, Context context) {
        try {
            clearAdCache(context);
            if (loginObj.has("channel_adv")) {
                JSONObject channelAdv = loginObj.optJSONObject("channel_adv");
                if (channelAdv != null) {
                    Set<String> availableAdChannels = new HashSet<>();
                    if (TtAdBridge.isAvailable()) {
                        availableAdChannels.add("3");
                    }
                    if (GdtAdBridge.isAvailable()) {
                        availableAdChannels.add("4");
                    }
                    if (KsAdBridge.isAvailable()) {
                        availableAdChannels.add("10");
                    }
                    if (TopOnAdBridge.isAvailable()) {
                        availableAdChannels.add("11");
                    }
                    // zero out channels whose sdk is missing and rescale the rest to sum to 1
                    for (Iterator<String> iterator = channelAdv.keys(); iterator.hasNext(); ) {
                        // Each entry has its own try, so one without a rule object is skipped
                        // while the rest are still scaled.
                        try {
                            JSONObject chanelObj = channelAdv.optJSONObject(iterator.next());
                            JSONObject ruleObj = chanelObj.optJSONObject("rule");
                            float validSum = 0F;
                            // Example: rule {"3":0.5,"4":0.3,"10":0.2} with only 3 and 4 available
                            // becomes {"3":0.625,"4":0.375,"10":0}. If validSum stays 0, all
                            // entries remain 0 and showAd finds no channel for that scene. The
                            // rule is edited in place, so the stored and cached copies are the
                            // scaled ones.
                            for (Iterator<String> ruleKeys = ruleObj.keys(); ruleKeys.hasNext(); ) {
                                String sdk = ruleKeys.next();
                                if (availableAdChannels.contains(sdk)) {
                                    validSum += (float) ruleObj.optDouble(sdk, 0);
                                } else {
                                    ruleObj.put(sdk, 0);
                                }
                            }
                            if (validSum > 0) {
                                for (Iterator<String> ruleKeys = ruleObj.keys(); ruleKeys.hasNext(); ) {
                                    String sdk = ruleKeys.next();
                                    ruleObj.put(sdk, (float) ruleObj.optDouble(sdk, 0) / validSum);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Saved after scaling; loadCache reads it back through resolveValue.
                    SharedPrefsUtil.putString(context, "ads_cache", "adv", WebDialogUtil.encryptValue(context, channelAdv.toString()));
                    for (Iterator<String> iterator = channelAdv.keys(); iterator.hasNext(); ) {
                        String key = iterator.next();
                        adsByScene.put(key, channelAdv.optJSONObject(key));
                    }
                    // Only keys present in url replace their ServerUrls field; loadUploadUrls must
                    // follow because uploadUrls holds the old strings.
                    try {
                        if (channelAdv.has("url")) {
                            JSONObject urlObj = channelAdv.getJSONObject("url");
                            ServerUrls.tgOnLoadUrl = urlObj.optString("load", ServerUrls.tgOnLoadUrl);
                            ServerUrls.tgExposureUrl = urlObj.optString("exposure", ServerUrls.tgExposureUrl);
                            ServerUrls.tgClickUrl = urlObj.optString("click", ServerUrls.tgClickUrl);
                            ServerUrls.tgTransformUrl = urlObj.optString("transform", ServerUrls.tgTransformUrl);
                            ServerUrls.tgRewardUrl = urlObj.optString("reward", ServerUrls.tgRewardUrl);
                            ServerUrls.tgDownloadUrl = urlObj.optString("download", ServerUrls.tgDownloadUrl);
                            ServerUrls.tgDownloadedUrl = urlObj.optString("downloaded", ServerUrls.tgDownloadedUrl);
                            ServerUrls.tgInstallUrl = urlObj.optString("install", ServerUrls.tgInstallUrl);
                            loadUploadUrls();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Initializes the Tt bridge once with a copy of the first scene's channel 3
                    // data, so adding method does not alter the cached config. If context is not
                    // an Activity, each item's cast fails inside its own try and no init happens.
                    try {
                        for (JSONObject item : adsByScene.values()) {
                            try {
                                JSONObject data = item.optJSONObject("data");
                                if (data.has("3")) {
                                    JSONObject channelData = new JSONObject(data.optJSONObject("3").toString());
                                    channelData.putOpt("method", "init");
                                    TtAdBridge.dispatch((Activity) context, channelData, null);
                                    break;
                                }
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Same once-only init for the TopOn bridge, using channel 11 data.
                    try {
                        for (JSONObject item : adsByScene.values()) {
                            try {
                                JSONObject data = item.optJSONObject("data");
                                if (data.has("11")) {
                                    JSONObject channelData = new JSONObject(data.optJSONObject("11").toString());
                                    channelData.putOpt("method", "init");
                                    TopOnAdBridge.dispatch((Activity) context, channelData, null);
                                    break;
                                }
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
