package com.talvetor.talriro.consult.before.expert.image;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.google.inject.Inject;
import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;

import java.io.IOException;

import org.json.JSONException;

/**
 * Background task that fetches a notice text for the given key and hands it to the listener on
 * success or failure.
 */
public class TurnToQuankeConsultTask extends ProgressRoboAsyncTask<String> {

    @Inject
    private ITalriroServerStub mStub;
    private String noticeKey;
    private TurnToQuankeConsultListener listener;

    /**
     * The listener may be null; every callback below checks for it before calling.
     */
    public TurnToQuankeConsultTask(Activity ctx, String noticeKey, TurnToQuankeConsultListener listener) {
        super(ctx);
        this.noticeKey = noticeKey;
        this.listener = listener;
    }

    @Override
    public String call() throws OperationFailedException, IOException,
            JSONException {
        return fetchNoticeText();
    }

    /**
     * The result is whatever the stub returns for the key; no checks or changes are made here.
     */
    public String fetchNoticeText() throws OperationFailedException, IOException,
            JSONException {
        return mStub.getGeneralConsultUrl(noticeKey);
    }

    /**
     * The base onSuccess runs before the listener, so the base class's own success handling is
     * done before the caller reacts.
     */
    protected void deliverResult(String notice)
            throws PackageManager.NameNotFoundException, OperationFailedException {
        super.onSuccess(notice);
        if (listener != null) {
            listener.onSuccess(notice);
        }
    }

    /**
     * The base handling runs first, then the listener gets the same exception. A null listener
     * just skips the extra report.
     */
    @Override
    protected void onException(Exception e) {
        super.onException(e);
        if (listener != null) {
            listener.onError(e);
        }
    }

    @Override
    protected void onSuccess(String notice) throws PackageManager.NameNotFoundException,
            OperationFailedException {
        deliverResult(notice);
    }

    public interface TurnToQuankeConsultListener {
        /**
         * 执行成功
         */
        public void onSuccess(String notice);

        /**
         * 执行失败
         */
        public void onError(Exception e);
    }

}
