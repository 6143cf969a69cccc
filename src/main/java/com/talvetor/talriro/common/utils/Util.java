package com.talvetor.talriro.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

/**
 * The IM account the login code hands to the IM client, kept in shared preferences, and the
 * notification settings.
 */
public class Util {
    private static final String ACCOUNT_PREFS = "echat_account";

    public static String username;
    public static String password;

    public static void loadAccount(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(ACCOUNT_PREFS, Context.MODE_PRIVATE);
        username = prefs.getString("username", null);
        password = prefs.getString("password", null);
    }

    public static void saveAccount(Context context) {
        context.getSharedPreferences(ACCOUNT_PREFS, Context.MODE_PRIVATE).edit()
                .putString("username", username).putString("password", password).commit();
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

        public NotificationConfigure loadSettings() {
            SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            audioEnabled = prefs.getBoolean("audioEnabled", true);
            vibrateEnabled = prefs.getBoolean("vibrateEnabled", true);
            return this;
        }

        public void saveSettings() {
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                    .putBoolean("audioEnabled", audioEnabled).putBoolean("vibrateEnabled", vibrateEnabled).commit();
        }
    }
}
