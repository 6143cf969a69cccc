/*
 * Sends one consultation message to the server in the background and keeps a local copy in storage
 * as a placeholder. Before the task runs, it marks the message state 3, stores it with a date one
 * second after the session's latest stored message, and reports that sending has started. The
 * background call sends the text, image and audio, then deletes the local copy. Success is
 * reported through the event; on an exception the message is marked state 4, stored again and
 * reported as failed.
 */
package com.talvetor.talriro.consult.before.alldepartment.image;

import android.content.Context;
import android.content.pm.PackageManager;

import com.google.inject.Inject;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.storage.StorageManager;
import com.talvetor.talriro.common.utils.DateUtils;
import com.talvetor.talriro.consult.after.followupvisit.ConsultMessageResult;
import com.talvetor.talriro.consult.after.followupvisit.SubmitMessageTask.SubmitSuccessEvent;
import com.talvetor.talriro.dao.BeforeConsultHistoryMessage;

import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.json.JSONException;

import roboguice.util.RoboAsyncTask;

public class SendMessageTask extends RoboAsyncTask {


    @Inject
    ITalriroServerStub mStub;
    private StorageManager storage;
    private BeforeConsultHistoryMessage message;
    private SubmitSuccessEvent successEvent;
    /**
     * Row id from the first local save in onPreExecute, used by sendMessage to delete the copy. It
     * is 0 until then.
     */
    private long localId = 0l;

    @Override
    public Object call() throws OperationFailedException,
            IOException, JSONException {
        return sendMessage();
    }

    @Override
    protected void onSuccess(Object o) throws Exception {
        handleResult((ConsultMessageResult) o);
    }

    public SendMessageTask(Context context, BeforeConsultHistoryMessage message, ITalriroServerStub mStub, SubmitSuccessEvent successEvent) {
        super(context);
        this.context = context;
        this.message = message;
        this.successEvent = successEvent;
        storage = StorageManager.getInstance(context);
    }

    @Override
    protected void onPreExecute() {
        // This runs before call(). The local id is written back into the message, so the message
        // carries its stored row id.
        message.set_state(3);
        localId = saveLocalMessage(message);
        message.setId(localId);
        successEvent.onSubmitStart();
    }

    public ConsultMessageResult sendMessage() throws OperationFailedException,
            IOException, JSONException {
        ConsultMessageResult result = mStub.sendConsultMessageText(
                message.get_sessionId(), message.get_userType(),
                message.get_text(), message.get_image(), message.get_audio(), 0);
        // The delete is reached only if the send returns without throwing. On an exception the
        // local copy stays in place.
        deleteLocalMessage(localId);
        return result;
    }

    @Override
    protected void onException(Exception e) {
        // On failure the message is marked state 4 and saved again, which also gives it a fresh
        // date from saveLocalMessage.
        message.set_state(4);
        saveLocalMessage(message);
        successEvent.onSubmitFailed(e);
    }

    protected void handleResult(ConsultMessageResult result) throws Exception {
        // The base success handling runs before the listener hears of success.
        super.onSuccess(result);
        successEvent.onSubmitSuccess();
    }

    private long saveLocalMessage(BeforeConsultHistoryMessage message) {
        // Both callers pass this.message, so setting the date on the field is the same as setting
        // it on the argument.
        String messageTime = nextDateTime(storage.queryLatestBeforeConsultDate(message.get_sessionId()));
        this.message.set_date(messageTime);
        return storage.saveBeforeConsultHistory(message);
    }

    private void deleteLocalMessage(Long localId) {
        storage.deleteBeforeConsultHistory(localId);
    }

    // One second after the latest stored message, or now if there is none
    private String nextDateTime(String previousDateTime) {
        String currentDateTime;
        if (previousDateTime == null || "".equals(previousDateTime)) {
            currentDateTime = DateUtils.formatTimestamp(System.currentTimeMillis());
        } else {
            Date date = DateUtils.parseDateTime(previousDateTime);
            Calendar calendar = new GregorianCalendar();
            calendar.setTime(date);
            // Calendar carries over into the next minute. For example, a latest stored time of
            // 10:15:59 gives 10:16:00.
            calendar.add(Calendar.SECOND, 1);
            currentDateTime = DateUtils.formatTimestamp(calendar.getTime().getTime());
        }
        return currentDateTime;
    }

    public interface ISendMessage {

    }
}
