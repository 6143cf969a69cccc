/*
 * Holds the IM account in two static fields shared app-wide: loadAccount fills them from the
 * application's user data, and saveAccount writes them back and persists it, so readers must come
 * after a load or an assignment. NotificationConfigure keeps two switches in a private preferences
 * file.
 */
package com.talvetor.talriro.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.talvetor.talriro.application.TalriroApplication;
import com.talvetor.talriro.application.UserData;

/**
 * The IM account the login code hands to the IM client: the signed-in user's id and token, as the
 * app keeps them in its user data; and the notification settings.
 */
public class Util {
    public static String username;
    public static String password;

    /**
     * Overwrites both fields on every call; the context's application must be a
     * TalriroApplication, or the cast throws.
     */
    public static void loadAccount(Context context) {
        UserData user = ((TalriroApplication) context.getApplicationContext()).getUserData();
        username = user.getUserId();
        password = user.getToken();
    }

    /**
     * The username field is stored as the account and the password as the token, then the whole
     * user data is saved.
     */
    public static void saveAccount(Context context) {
        TalriroApplication app = (TalriroApplication) context.getApplicationContext();
        app.getUserData().setAccount(username);
        app.getUserData().setToken(password);
        app.saveUserData();
    }

    public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** Whether a notification plays a sound and vibrates. */
    public static class NotificationConfigure {
        private static final String PREFS = "notification_configure";
        private final Context context;
        public boolean audioEnabled = true;
        public boolean vibrateEnabled = true;

        public NotificationConfigure(Context context) {
            this.context = context;
        }

        /**
         * Keys that were never saved read as true; returns itself so a new instance can be loaded
         * in one expression.
         */
        public NotificationConfigure loadSettings() {
            SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            audioEnabled = prefs.getBoolean("audioEnabled", true);
            vibrateEnabled = prefs.getBoolean("vibrateEnabled", true);
            return this;
        }

        /**
         * commit writes synchronously on the calling thread.
         */
        public void saveSettings() {
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                    .putBoolean("audioEnabled", audioEnabled).putBoolean("vibrateEnabled", vibrateEnabled).commit();
        }
    }
}
