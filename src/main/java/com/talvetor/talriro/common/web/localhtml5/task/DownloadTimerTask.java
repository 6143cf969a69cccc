/*
 * Process-wide scheduler that starts a check for a newer local HTML5 package every ten minutes.
 * The Timer thread runs CheckIntervalTask, which posts to mHandler. The handler reads the stored
 * version (default "1.0") and starts CheckLocalH5PackageTask. No check happens until startTimer is
 * called, and stopTimer ends the timer and clears the singleton.
 */
package com.talvetor.talriro.common.web.localhtml5.task;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.talvetor.talriro.common.SharePerfenceManager;

import java.util.Timer;
import java.util.TimerTask;

public class DownloadTimerTask {
    private final Timer timer = new Timer();
    private TimerTask timerTask;
    private static volatile DownloadTimerTask downloadTask;
    Context context;

    /**
     * Double-checked locking on the volatile field builds a single instance. It holds the
     * application context, so the singleton does not keep the caller's activity alive.
     */
    public static DownloadTimerTask getInstance(Context context) {
        if (downloadTask == null) {
            synchronized (DownloadTimerTask.class) {
                if (downloadTask == null) {
                    downloadTask = new DownloadTimerTask(context.getApplicationContext());
                }
            }
        }
        return downloadTask;
    }

    public DownloadTimerTask(Context context) {
        this.context = context;
    }

    /**
     * Messages posted from the timer thread are handled here, on the thread whose looper the
     * handler was bound to when this instance was built. The message code is not checked, so any
     * message starts a check.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String localH5Version = SharePerfenceManager.getInstance(context).getLocalH5VersionPrefs().getString("localh5_key", "1.0");
            new CheckLocalH5PackageTask(context, localH5Version).execute();
        }
    };


    public void startTimer() {
        if (timer != null) {
            // Cancelling the previous task keeps repeated calls from stacking several schedules.
            // With a delay of 0, the first check runs at once and then every 600000 ms.
            if (timerTask != null) {
                timerTask.cancel();
            }
            timerTask = new CheckIntervalTask(this);
            // 每隔10分钟执行一次
            timer.schedule(timerTask, 0, 10 * 60 * 1000);
        }
    }

    public void stopTimer() {
        if (timer != null) {
            // A cancelled Timer cannot schedule again, so the singleton is cleared and the next
            // getInstance builds a fresh instance with a new Timer.
            timer.cancel();
            downloadTask = null;
        }
    }

}
