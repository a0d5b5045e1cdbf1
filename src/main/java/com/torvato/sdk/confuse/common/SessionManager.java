/*
 * Resets only the in-memory logged-in flag on SdkFacade; stored data is left as it is.
 */
package com.torvato.sdk.confuse.common;

import com.torvato.sdk.confuse.facade.SdkFacade;

/**
 * 登录会话管理
 */
public class SessionManager {

    /**
     * 注销后清除内存中的登录状态
     */
    public static void clear() {
        SdkFacade.loggedIn = false;
    }
}
