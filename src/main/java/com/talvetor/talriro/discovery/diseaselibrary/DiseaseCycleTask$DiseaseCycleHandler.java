/*
 * Handler that starts one load stage per message: arg1 is the step index, and each message creates
 * and executes a new LoadMoudleTask sharing the owning task's state.
 */
package com.talvetor.talriro.discovery.diseaselibrary;

import android.os.Handler;
import android.os.Message;

class DiseaseCycleTask$DiseaseCycleHandler extends Handler {
    final DiseaseCycleTask task;

    DiseaseCycleTask$DiseaseCycleHandler(DiseaseCycleTask task) {
        this.task = task;
    }

    @Override
    public void handleMessage(Message msg) {
        DiseaseCycleTask$LoadMoudleTask loadTask = new DiseaseCycleTask$LoadMoudleTask(task, task.activity, msg.arg1);
        loadTask.execute();
    }
}
