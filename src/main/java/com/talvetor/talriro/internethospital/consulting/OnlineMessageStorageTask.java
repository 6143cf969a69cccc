/*
 * Saves a batch of outgoing messages locally before they are sent. Each message gets a datetime
 * after the newest stored one for its consult and the row id that storage returns. The work runs
 * in call; on success the saved list goes to the listener. Any exception or interruption is
 * reported as a storage failure, together with the messages saved up to that point.
 */
package com.talvetor.talriro.internethospital.consulting;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.google.inject.Inject;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.storage.StorageManager;
import com.talvetor.talriro.common.utils.DateUtils;
import com.talvetor.talriro.dao.OnlineConsultMessage;

import java.util.ArrayList;
import java.util.List;

import roboguice.util.RoboAsyncTask;

public class OnlineMessageStorageTask extends RoboAsyncTask<List<OnlineConsultMessage>> {

    @Inject
    private ITalriroServerStub mStub;

    private List<OnlineConsultMessage> messages;
    /**
     * Filled as each save succeeds, so a failure midway still knows which messages reached
     * storage.
     */
    private List<OnlineConsultMessage> savedMessages = new ArrayList<OnlineConsultMessage>();
    private OnlineMessageStorageTask$OnlineMessageStorageListener listener;

    public OnlineMessageStorageTask(Context context, List<OnlineConsultMessage> messages, OnlineMessageStorageTask$OnlineMessageStorageListener listener) {
        super(context);
        this.messages = messages;
        this.listener = listener;
    }

    @Override
    public List<OnlineConsultMessage> call() {
        return store();
    }

    @Override
    protected void onSuccess(List<OnlineConsultMessage> messages) throws Exception {
        handleStored(messages);
    }


    public List<OnlineConsultMessage> store() {
        // Null or empty input is returned unchanged without touching storage.
        if (messages == null || messages.size() == 0) {
            return messages;
        }
        StorageManager manager = StorageManager.getInstance(context);
        // get the latest datetime and start from that time
        long timestamp = System.currentTimeMillis();
        // The whole batch is dated against the consult of its first message only.
        String consultDateTime = manager.queryLatestConsultDateTime(messages.get(0).getConsultId());
        if (!TextUtils.isEmpty(consultDateTime)) {
            try {
                timestamp = DateUtils.parseDateTime(consultDateTime).getTime();
            } catch (Exception e) {
            }
        }
        for (int i = 0; i < messages.size(); i++) {
            OnlineConsultMessage m = messages.get(i);
            // adjust the datetime
            m.setConsultDateTime(DateUtils.formatTimestamp(timestamp + (i + 1) * 1000));
            long id = manager.saveOnlineConsultMessage(m);
            m.setId(id);
            savedMessages.add(m);
        }
        return savedMessages;
    }

    protected void handleStored(List<OnlineConsultMessage> messages) throws Exception {
        super.onSuccess(messages);

        if (listener != null) {
            listener.onStored(messages);
        }
    }

    @Override
    protected void onException(Exception e) {
        super.onException(e);
        // Listeners get this new exception with a fixed message in place of e.
        OperationFailedException newE = new OperationFailedException("数据存储异常");
        if (listener != null) {
            listener.onStoreFailed(newE, savedMessages);
        }
    }

    @Override
    protected void onInterrupted(Exception e) {
        super.onInterrupted(e);
        onException(e);
    }
}
