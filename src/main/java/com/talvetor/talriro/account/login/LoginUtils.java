package com.talvetor.talriro.account.login;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps why the user was logged out (code and text) until a screen has told him.
 */
public class LoginUtils {
    private static final String PREFS = "logout_reason";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void saveLogoutReason(Context context, int code, String reason) {
        prefs(context).edit().putInt("code", code).putString("reason", reason).commit();
    }

    public static int getLogoutCode(Context context) {
        return prefs(context).getInt("code", 0);
    }

    public static void clearLogoutReason(Context context) {
        prefs(context).edit().clear().commit();
    }
}
