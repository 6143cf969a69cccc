/*
 * Timer job that, on each tick, posts a message to the owning DownloadTimerTask's handler, which
 * then starts the local HTML5 package check.
 */
package com.talvetor.talriro.common.web.localhtml5.task;

import android.os.Message;

import java.util.TimerTask;

class CheckIntervalTask extends TimerTask {
    final DownloadTimerTask owner;

    CheckIntervalTask(DownloadTimerTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Message message = new Message();
        message.what = 1;
        owner.mHandler.sendMessage(message);
    }
}
