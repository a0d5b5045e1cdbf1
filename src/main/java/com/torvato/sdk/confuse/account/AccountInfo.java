/*
 * One saved login account: a user name, an optional nickname and a password, with the user name
 * also serving as the account's identity.
 */
package com.torvato.sdk.confuse.account;

import android.text.TextUtils;

/**
 * 本机登录过的账号信息
 */
public class AccountInfo {
    String userName;     // 登录名称
    String userVname;    // 昵称显示
    String userPassword; // 登录密码（手机号登录为空）

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserVname(String userVname) {
        this.userVname = userVname;
    }

    /**
     * Returns an empty string for stored accounts that have no password, because AccountStore
     * reads this field with optString.
     */
    public String getPassword() {
        return userPassword;
    }

    public void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
    }

    /** 账号标识，即登录名称 */
    public String getAccountId() {
        return userName;
    }

    /** 列表显示名称：有昵称显示昵称，否则显示登录名称 */
    public String getDisplayName() {
        // For example, userName "a1" with an empty nickname shows "a1", and with nickname "Tom"
        // shows "Tom".
        return TextUtils.isEmpty(userVname) ? userName : userVname;
    }

    @Override
    public String toString() {
        return "AccountInfo{userName=" + userName + ", userVname=" + userVname + "}";
    }
}
