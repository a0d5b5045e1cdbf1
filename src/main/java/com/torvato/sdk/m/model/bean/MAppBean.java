/*
 * Plain holder for the game configuration values, filled through setters; unset strings stay null
 * and debug defaults to false. No method validates or derives anything, so values come back
 * exactly as set.
 */
package com.torvato.sdk.m.model.bean;

/**
 * 游戏ini配置(torvatoGame.ini)
 */
public class MAppBean {
	private String gid, pid, mid, p_mid, sdkVer;
	private boolean debug;

	public String getGid() {
		return gid;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getMid() {
		return mid;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	public String getP_mid() {
		return p_mid;
	}

	public void setP_mid(String p_mid) {
		this.p_mid = p_mid;
	}

	public String getSdkVer() {
		return sdkVer;
	}

	public void setSdkVer(String sdkVer) {
		this.sdkVer = sdkVer;
	}

	public boolean isDebug() {
		return debug;
	}

	public void setDebug(boolean debug) {
		this.debug = debug;
	}
}
