/*
 * Encrypts a password through UinfoCipher with a key of its own, returning an empty string on
 * failure.
 */
package com.torvato.sdk.confuse.debug;

import com.torvato.sdk.confuse.crypto.UinfoCipher;

/**
 * 登录密码加密（发往服务端的密码）
 */
public class PasswordCipher {
    private static final String PASSWORD_KEY = "torvato.sdk.password";

    public static String encrypt(String password) {
        return UinfoCipher.encrypt(password, PASSWORD_KEY);
    }
}
