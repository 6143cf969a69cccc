/*
 * Shows the app's single status-bar notification: a lazily created singleton wraps
 * NotificationManager and always posts under id 1, so each notify replaces the last and
 * cancelDefault removes it. Each notification has the app name as title, lights, and sound or
 * vibration per user settings, at most once every two seconds.
 */
package com.talvetor.talriro.common.push.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.utils.Util;

public class NotificationUtil {
    private NotificationManager notificationManager;

    private static NotificationUtil instance = null;

    private static Context context;

    private long lastNotifyTime = 0;

    private NotificationUtil(Context context) {
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static NotificationUtil getInstance(Context ip) {
        // The static context is replaced by every caller's application context, while the manager
        // comes from the first caller's.
        context = ip.getApplicationContext();
        if (instance == null) {
            instance = new NotificationUtil(ip.getApplicationContext());
        }
        return instance;
    }

    public void notify(String text, Intent intent) {
        notificationManager.notify(1, buildNotification(text, intent));
    }

    public void cancelDefault() {
        cancel(1);
    }

    public void cancel(int id) {
        notificationManager.cancel(id);
    }

    private Notification buildNotification(String text, Intent intent) {
        Notification notification = new Notification();
        notification.icon = R.drawable.ic_stat_notify_icon;
        notification.tickerText = text;
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        Util.NotificationConfigure config = new Util.NotificationConfigure(context).loadSettings();
        notification.defaults = Notification.DEFAULT_LIGHTS;

        long time = System.currentTimeMillis();
        // Sound and vibration are added only when 2000 ms have passed since they were last
        // allowed; with posts at 0, 1500 and 2500 ms, the second is quiet and the third, 2500 ms
        // after the first, may sound again.
        if (time - lastNotifyTime >= 2000) {
            if (config.audioEnabled) {
                notification.defaults |= Notification.DEFAULT_SOUND;
            }
            if (config.vibrateEnabled) {
                notification.defaults |= Notification.DEFAULT_VIBRATE;
            }
            // Updated even when both settings are off, so the two-second window still restarts.
            lastNotifyTime = time;
        }

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and swaps in the newest
        // intent's extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent
                .FLAG_UPDATE_CURRENT);

        String notifyTitle = context.getResources().getString(R.string.app_name);
        notification.setLatestEventInfo(context, notifyTitle, text, pendingIntent);
        return notification;
    }
}
