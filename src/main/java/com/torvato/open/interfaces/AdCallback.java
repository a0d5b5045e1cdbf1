/*
 * Defines the argument keys, event names and status codes for ad callbacks, layered on the generic
 * codes of TorvatoCallback. Most per-ad-type codes are aliases of those generic codes, so a code
 * number alone does not identify the ad type: CODE_SPLASH_LOADED, CODE_BANNER_LOADED and
 * CODE_REWARD_LOADED are all 1. Listeners must know which ad they registered for before reading a
 * code.
 */
package com.torvato.open.interfaces;

public interface AdCallback extends TorvatoCallback {

    int CODE_INTERSTITIAL_LOADED = CODE_LOAD;
    int CODE_INTERSTITIAL_SHOW = CODE_SHOW;
    int CODE_INTERSTITIAL_CLICK = CODE_CLICK;
    /**
     * 65 is the only close code for interstitials, distinct from the banner and native value 98.
     */
    int CODE_INTERSTITIAL_CLOSED = 65;

    int CODE_SPLASH_LOADED = CODE_LOAD;
    int CODE_SPLASH_SHOW = CODE_SHOW;
    int CODE_SPLASH_CLICK = CODE_CLICK;
    /**
     * Shares the value 6 with CODE_REWARD_COMPLETE, because both alias CODE_TRANSFORM.
     */
    int CODE_SPLASH_TIME_OVER = CODE_TRANSFORM;
    int CODE_SPLASH_TIMEOUT = 80;
    int CODE_SPLASH_SKIP = 83;


    int CODE_BANNER_LOADED = CODE_LOAD;
    int CODE_BANNER_SHOW = CODE_SHOW;
    int CODE_BANNER_CLICK = CODE_CLICK;
    int CODE_BANNER_DESTROY = CODE_DESTROY;
    int CODE_BANNER_CLOSED = 98;


    int CODE_NATIVE_LOADED = CODE_LOAD;
    int CODE_NATIVE_SHOW = CODE_SHOW;
    int CODE_NATIVE_CLICK = CODE_CLICK;
    int CODE_NATIVE_DESTROY = CODE_DESTROY;
    /**
     * Equal to CODE_BANNER_CLOSED (98), so banner and native close events carry the same code.
     */
    int CODE_NATIVE_CLOSED = 98;


    int CODE_REWARD_LOADED = CODE_LOAD;
    int CODE_REWARD_SHOW = CODE_SHOW;
    int CODE_REWARD_CLICK = CODE_CLICK;
    int CODE_REWARD_COMPLETE = CODE_TRANSFORM;
    int CODE_REWARD_VERIFY = CODE_REWARD;
    /**
     * Skip (35) and close (37) have their own values, unlike the aliased reward codes above.
     */
    int CODE_REWARD_SKIPPED = 35;
    int CODE_REWARD_CLOSE = 37;


    String ARGS_DATA = "data";
    String ARGS_REWARD_USER_ID = "ad_user_id";
    String ARGS_REWARD_EXTRA = "reward_extra";
    String ARGS_REWARD_AMT = "reward_amt";
    String ARGS_REWARD_GOODS = "reward_goods";
    String ARGS_REWARD_ORIENTATION = "ad_orientation";

    String ARGS_SPLASH_MAIN_INTENT = "splash_main_intent";
    String ARGS_SPLASH_TIMEOUT = "ad_timeout";


    /**
     * The three *_AD_COUNT keys below all resolve to "ad_count", and the native and banner view
     * keys both resolve to "ad_view", so they name the same map entry.
     */
    String ARGS_SCENES = "scenes";
    String ARGS_REWARD_AD_COUNT = "ad_count";
    String ARGS_NATIVE_VIEW = "ad_view";
    String ARGS_NATIVE_VIEW_LIST = "ad_view_list";
    String ARGS_NATIVE_AD_COUNT = "ad_count";



    String ARGS_BANNER_AD_COUNT = "ad_count";
    String ARGS_BANNER_INTERVAL = "slide_interval_time";
    String ARGS_BANNER_VIEW = "ad_view";
    String ARGS_BANNER_VIEW_LIST = "ad_view_list";
    String ARGS_VIEW_WIDTH = "view_width";
    String ARGS_VIEW_HEIGHT = "view_height";
    String ARGS_EXPRESS_VIEW_WIDTH = "express_view_width";
    String ARGS_EXPRESS_VIEW_HEIGHT = "express_view_height";

    /**
     * Key whose value is one of the EVENT_BH_* strings below.
     */
    String ARGS_BH_EVENT_CODE = "bh_log_code";

    String EVENT_BH_SPLASH = "bh_ad_splash";
    String EVENT_BH_TABLE = "bh_ad_table";
    String EVENT_BH_BANNER = "bh_ad_banner";
    String EVENT_BH_FLOAT = "bh_ad_float";
    String EVENT_BH_DRAWER = "bh_ad_drawer";
    String EVENT_BH_NATIVE = "bh_ad_native";
    String EVENT_BH_REWARD_VIDEO = "bh_ad_reward_video";
    String EVENT_BH_REWARD_PLAY = "bh_ad_reward_play";
    /**
     * Keeps a capital "I", unlike the other all-lowercase event names, so comparisons must match
     * it exactly.
     */
    String EVENT_BH_INTERSTITIAL = "bh_ad_Interstitial";

}
