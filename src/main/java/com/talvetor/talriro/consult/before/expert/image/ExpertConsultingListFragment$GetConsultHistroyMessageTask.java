/*
 * Background task that fetches consult messages newer than the latest locally stored one, saves
 * them to local storage and marks the consult read on the server and locally. On the UI thread it
 * then queues audio files and refreshes the list. The fragment's lastMessageId holds the start id
 * of the request in progress, or -2 when none is running. The task resets it to -2 when a fetch
 * returns a result, fails or is interrupted, so the next call can run.
 */
package com.talvetor.talriro.consult.before.expert.image;

import android.content.Context;
import android.content.pm.PackageManager;

import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.storage.StorageManager;
import com.talvetor.talriro.common.utils.FileLoaderManager;
import com.talvetor.talriro.consult.after.followupvisit.ConsultDetailEntity;
import com.talvetor.talriro.dao.BeforeConsultHistoryMessage;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;

import roboguice.util.RoboAsyncTask;

/**
 * 加载历史消息
 */
class ExpertConsultingListFragment$GetConsultHistroyMessageTask extends RoboAsyncTask
{
    final ExpertConsultingListFragment fragment;
    private String consultId;

    protected ExpertConsultingListFragment$GetConsultHistroyMessageTask(ExpertConsultingListFragment fragment, Context context, String consultId)
    {
        super(context);
        this.fragment = fragment;
        this.consultId = consultId;
    }

    @Override
    public Object call()
            throws OperationFailedException, IOException, JSONException {
        return fetchHistoryMessages();
    }

    @Override
    protected void onSuccess(Object result)
            throws Exception {
        ConsultDetailEntity consult = (ConsultDetailEntity)result;
        applyHistoryMessages(consult);
    }

    public ConsultDetailEntity fetchHistoryMessages() throws OperationFailedException,
            IOException, JSONException {
        StorageManager storageManager = StorageManager.getInstance(context);
        BeforeConsultHistoryMessage lastItem = storageManager
                .loadLatestBeforeConsultHistory(consultId);
        // 从本地最新一条消息之后开始拉取
        long messageId = (lastItem != null ? lastItem.get_messageId() : -1) + 1;
        // Skips a request that starts at the same id as one still running. With no stored rows the
        // id is -1 + 1 = 0, and with a latest row of id 41 it is 42, so a second call made while
        // the first is pending returns null.
        if (messageId != fragment.lastMessageId) {
            fragment.lastMessageId = messageId;
            ConsultDetailEntity detail = fragment.mStub.getConsultDetail(consultId,
                    messageId, 1, 10000);
            if (detail.getMessages() != null && detail.getMessages().size() > 0) {
                StorageManager.getInstance(context).insertBeforeConsultHistory(detail
                        .getMessages());
            }
            // Read status is reported even when no new messages came back.
            fragment.mStub.setBeforeConsultRead(consultId);
            fragment.reportConsultRead(consultId);
            return detail;
        } else
            return null;
    }

    protected void applyHistoryMessages(ConsultDetailEntity t) throws Exception {
        // A null result, from a skipped request, leaves lastMessageId as it is, since the running
        // request still owns it.
        super.onSuccess(t);
        if (t != null) {
            fragment.lastMessageId = -2;
            ArrayList<BeforeConsultHistoryMessage> messages = t
                    .getMessages();
            if (messages != null && messages.size() > 0) {
                FileLoaderManager fileLoaderManager = new FileLoaderManager(
                        fragment.getActivity());
                // Each row's audio path is queued with the file loader ahead of playback, and rows
                // without audio are skipped.
                for (BeforeConsultHistoryMessage message : messages) {
                    if (message.get_audio() != null)
                        fileLoaderManager.submitLoader(
                                message.get_audio(), null);

                }
                // The list is reloaded from storage only when new messages arrived.
                fragment.historyResult.setCurrentPage(0);
                fragment.historyResult.setPageSize(20);
                fragment.refresh();

            }
        }
    }

    @Override
    protected void onException(Exception e) {
        super.onException(e);
        fragment.lastMessageId = -2;
    }

    @Override
    protected void onInterrupted(Exception e) {
        super.onInterrupted(e);
        fragment.lastMessageId = -2;
    }
}
