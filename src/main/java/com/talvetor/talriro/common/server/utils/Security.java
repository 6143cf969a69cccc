package com.talvetor.talriro.common.server.utils;

/** The same password encryption as com.talvetor.talriro.Security.Security, under the name the generator imports. */
public class Security {
    public static String encrypt(String password) {
        return com.talvetor.talriro.Security.Security.encrypt(password);
    }
}
