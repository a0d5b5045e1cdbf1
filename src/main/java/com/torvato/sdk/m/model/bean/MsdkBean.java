/*
 * Holds msdk settings parsed from a Properties object, with defaults for anything absent.
 * inflactBean is the entry point. For each known key it reads the string and keeps the default
 * when the value is null or empty. Numeric keys are parsed as trimmed ints, and the five
 * m-prefixed string keys pass through WebDialogUtil.resolveValue. Game and extra keys are copied
 * unchanged. It then keeps the whole Properties object, so getPropValue and getPropOrigialValue
 * can reach keys that have no field.
 */
package com.torvato.sdk.m.model.bean;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.torvato.sdk.msdk.utils.WebDialogUtil;

import java.util.Properties;

public class MsdkBean {
	/**
	 * These defaults match the fallbacks inflactBean writes for missing keys, so a bean made with
	 * new and one parsed from empty values agree.
	 */
	public int mSdk = 102, mSdkId = 0, mShowSplash = 1, mShowExit = 1, mPushDelay = 1,mDebug=0;
	/**
	 * These start as empty strings, so they read as "" even on a bean built directly with new.
	 */
	public String mAppId = "", mAppKey = "", mPayId = "", mPayKey = "", mRefer = "";
	/**
	 * Null on a bean made with new, but "" after inflactBean when the key is missing.
	 */
	public String gameId,gameName;
	public int gameRate = 10,gameLand = 1,gameFinal=1;
    /**
     * Like gameId, these are null until inflactBean sets them, and "" when their key is missing.
     */
    public String extra1,extra2,extra3,extra4,extra5,extra6,extra7,extra8,extra9,extra10;
	/**
	 * Set only by inflactBean. On a bean made with new it stays null and both lookup methods
	 * return "".
	 */
	public Properties rawProperties;

	public String getGameName() {
		return gameName;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public int getGameRate() {
		return gameRate;
	}

	public void setGameRate(int gameRate) {
		this.gameRate = gameRate;
	}

	public int getGameLand() {
		return gameLand;
	}

	public void setGameLand(int gameLand) {
		this.gameLand = gameLand;
	}

	public int getGameFinal() {
		return gameFinal;
	}

	public void setGameFinal(int gameFinal) {
		this.gameFinal = gameFinal;
	}

	/**
	 * Returns the value exactly as read, or "" when the key is absent or rawProperties is null.
	 */
	public String getPropOrigialValue(String key){
		if (rawProperties != null && rawProperties.containsKey(key)) {
			return rawProperties.getProperty(key);
		}
		return "";
	}
	/**
	 * Same lookup as getPropOrigialValue, but a present value goes through
	 * WebDialogUtil.resolveValue with the same fixed second argument that unzip uses.
	 */
	public String getPropValue(String key){
		if (rawProperties != null && rawProperties.containsKey(key)) {
			return WebDialogUtil.resolveValue(rawProperties.getProperty(key),"torvato.com");
		}
		return "";
	}

	
	public String getGameId() {
		return gameId;
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}

	public int getSdk() {
		return mSdk;
	}

	public void setSdk(int sdk) {
		this.mSdk = sdk;
	}

	public int getSdkId() {
		return mSdkId;
	}

	public void setSdkId(int sdkId) {
		this.mSdkId = sdkId;
	}

	public int getShowSplash() {
		return mShowSplash;
	}

	public void setShowSplash(int showSplash) {
		this.mShowSplash = showSplash;
	}

	public int getShowExit() {
		return mShowExit;
	}

	public void setShowExit(int showExit) {
		this.mShowExit = showExit;
	}

	public int getPushDelay() {
		return mPushDelay;
	}

	public void setPushDelay(int pushDelay) {
		this.mPushDelay = pushDelay;
	}

	public int getDebug() {
 		return mDebug;
	}

	public void setDebug(int mDebug) {
		this.mDebug = mDebug;
	}


	public String getmAppId() {
		return mAppId;
	}

	public String getExtra1() {
		return extra1;
	}

	public void setExtra1(String extra1) {
		this.extra1 = extra1;
	}

	public String getExtra2() {
		return extra2;
	}

	public void setExtra2(String extra2) {
		this.extra2 = extra2;
	}

	public String getExtra3() {
		return extra3;
	}

	public void setExtra3(String extra3) {
		this.extra3 = extra3;
	}

	public String getExtra4() {
		return extra4;
	}

	public void setExtra4(String extra4) {
		this.extra4 = extra4;
	}

	public String getExtra5() {
		return extra5;
	}

	public void setExtra5(String extra5) {
		this.extra5 = extra5;
	}

	public String getExtra6() {
		return extra6;
	}

	public void setExtra6(String extra6) {
		this.extra6 = extra6;
	}

	public String getExtra7() {
		return extra7;
	}

	public void setExtra7(String extra7) {
		this.extra7 = extra7;
	}

	public String getExtra8() {
		return extra8;
	}

	public void setExtra8(String extra8) {
		this.extra8 = extra8;
	}

	public String getExtra9() {
		return extra9;
	}

	public void setExtra9(String extra9) {
		this.extra9 = extra9;
	}

	public String getExtra10() {
		return extra10;
	}

	public void setExtra10(String extra10) {
		this.extra10 = extra10;
	}

	public void setmAppId(String mAppId) {
		this.mAppId = mAppId;
	}

	public String getmAppKey() {
		return mAppKey;
	}

	public void setmAppKey(String mAppKey) {
		this.mAppKey = mAppKey;
	}

	public String getmPayId() {
		return mPayId;
	}

	public void setmPayId(String mPayId) {
		this.mPayId = mPayId;
	}

	public String getmPayKey() {
		return mPayKey;
	}

	public void setmPayKey(String mPayKey) {
		this.mPayKey = mPayKey;
	}

	
	public String getmRefer() {
		return mRefer;
	}

	/**
	 * Only exactly 1 counts; 0, 2 or any other number read from showSplash gives false.
	 */
	public boolean isShowSplash(){
	    return 1 == mShowSplash;
    }

	public void setmRefer(String mRefer) {
		this.mRefer = mRefer;
	}

	/**
	 * Returns null and logs a warning when prop is null; MsdkIniLoader substitutes a default bean
	 * in that case. A non-numeric value for any numeric key throws NumberFormatException out of
	 * this method, because string2Int does not catch it.
	 */
	public static MsdkBean inflactBean(Context mContext, Properties prop) {
		MsdkBean bean = null;
		if (prop != null) {
			bean = new MsdkBean();
			// Example: a missing or empty sdk gives 102, and sdk=" 205 " trims to "205" and stores
			// 205. sdk="   " is not empty to TextUtils, so it trims to "" and parsing throws.
			bean.setSdk(isTextEmpty(getValue(prop, "sdk")) ? 102 : string2Int(getValue(prop, "sdk")));
			bean.setDebug(isTextEmpty(getValue(prop, "debug")) ? 0 : string2Int(getValue(prop, "debug")) );
			bean.setSdkId(isTextEmpty(getValue(prop, "sdk_id")) ? 0 : string2Int(getValue(prop, "sdk_id")));
			bean.setShowSplash(isTextEmpty(getValue(prop, "showSplash")) ? 1 : string2Int(getValue(prop, "showSplash")));
			bean.setShowExit(isTextEmpty(getValue(prop, "showExit")) ? 1 : string2Int(getValue(prop, "showExit")));
			bean.setPushDelay(isTextEmpty(getValue(prop, "pushDelay")) ? 1 : string2Int(getValue(prop, "pushDelay")));

			// These five values are stored resolved rather than raw. An empty value skips
			// resolution and stores "".
			bean.setmAppId(isTextEmpty(getValue(prop, "mAppId")) ? "" : unzip(mContext, getValue(prop, "mAppId")));
			bean.setmAppKey(isTextEmpty(getValue(prop, "mAppKey")) ? "" : unzip(mContext, getValue(prop, "mAppKey")));
			bean.setmPayId(isTextEmpty(getValue(prop, "mPayId")) ? "" : unzip(mContext, getValue(prop, "mPayId")));
			bean.setmPayKey(isTextEmpty(getValue(prop, "mPayKey")) ? "" : unzip(mContext, getValue(prop, "mPayKey")));
			bean.setmRefer(isTextEmpty(getValue(prop, "mRefer")) ? "" : unzip(mContext, getValue(prop, "mRefer")));

			// Game and extra string keys are copied as read, with "" in place of a null or empty
			// value.
			bean.setGameId(isTextEmpty(getValue(prop, "gameId")) ? "" : getValue(prop,"gameId"));
			bean.setGameName(isTextEmpty(getValue(prop, "gameName")) ? "" : getValue(prop,"gameName"));
			bean.setGameRate(isTextEmpty(getValue(prop, "gameRate")) ? 10 : string2Int(getValue(prop,"gameRate")));
			bean.setGameLand(isTextEmpty(getValue(prop, "gameLand")) ? 1 : string2Int(getValue(prop,"gameLand")));
			bean.setGameFinal(isTextEmpty(getValue(prop, "gameFinal")) ? 1 : string2Int(getValue(prop,"gameFinal")));

			bean.setExtra1(isTextEmpty(getValue(prop,"extra1")) ? "" :getValue(prop,"extra1"));
			bean.setExtra2(isTextEmpty(getValue(prop,"extra2")) ? "" :getValue(prop,"extra2"));
			bean.setExtra3(isTextEmpty(getValue(prop, "extra3")) ? "" : getValue(prop, "extra3"));
			bean.setExtra4(isTextEmpty(getValue(prop, "extra4")) ? "" : getValue(prop, "extra4"));
			bean.setExtra5(isTextEmpty(getValue(prop, "extra5")) ? "" : getValue(prop, "extra5"));
			bean.setExtra6(isTextEmpty(getValue(prop, "extra6")) ? "" : getValue(prop, "extra6"));
			bean.setExtra7(isTextEmpty(getValue(prop, "extra7")) ? "" : getValue(prop, "extra7"));
			bean.setExtra8(isTextEmpty(getValue(prop, "extra8")) ? "" : getValue(prop, "extra8"));
			bean.setExtra9(isTextEmpty(getValue(prop, "extra9")) ? "" : getValue(prop, "extra9"));
			bean.setExtra10(isTextEmpty(getValue(prop, "extra10")) ? "" : getValue(prop, "extra10"));

			// Set only after every numeric key has parsed, so an exception above leaves no bean at
			// all.
			bean.rawProperties = prop;
		}else{
			Log.w("torvato_m", "msdkbean is null");
		}
		return bean;
	}

	public static String getValue(Properties prop ,String key){
	    return prop.getProperty(key);
    }
	public static boolean isTextEmpty(String v){
		return TextUtils.isEmpty(v);
	}
	public static int string2Int(String v){
	    // Trimming allows spaces around numbers in the ini. A null argument would throw, which
	    // callers avoid by checking isTextEmpty first.
	    return Integer.parseInt(v.trim());
    }
	public static String unzip(Context mContext, String key){
		// Uses the same fixed second argument as getPropValue, so both paths resolve values the
		// same way.
		return WebDialogUtil.resolveValue(key,"torvato.com");
	}

	@Override
	public String toString() {
		return "MacBean [sdk=" + mSdk + ", sdkId=" + mSdkId + ", showSplash=" + mShowSplash + ", showExit=" + mShowExit + ", pushDelay=" + mPushDelay
				+ ", mAppId=" + mAppId + ", mAppKey=" + mAppKey + ", mPayId=" + mPayId + ", mPayKey=" + mPayKey + ", mRefer="
				+ mRefer + ", gameId=" + gameId + ", gameName=" + gameName+ ", gameRate=" + gameRate+ ", gameLand=" + gameLand+ ", gameFinal=" + gameFinal
                + ", extra1=" + extra1+", extra2=" + extra2+", extra3=" + extra3+", extra4=" + extra4+", extra5=" + extra5+", extra6=" + extra6
                + ", extra7=" + extra7+", extra8=" + extra8+", extra9=" + extra9+", extra10=" + extra10
                + "]";
	}
}
