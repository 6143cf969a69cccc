package com.talvetor.talriro.common.utils;

import com.talvetor.talriro.Security.Security;

/** Encrypts and decrypts the query strings exchanged with the server's web pages, under the app key. */
public class UrlSecurityUtils {
    public static String encrypt(String text) {
        return Security.encrypt(text);
    }

    public static String decrypt(String text) {
        return Security.decrypt(text);
    }
}
