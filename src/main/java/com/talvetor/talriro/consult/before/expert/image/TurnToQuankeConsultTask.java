/*
 * Sends one consult, identified by a string id, to the server stub to be transferred to a general
 * consult, then hands the returned id, or the failure, to an optional listener. call() delegates
 * to fetchGeneralConsultId(). The success hook forwards to deliverResult, which runs the
 * base-class handling before the listener, and onException keeps the same order for failures. The
 * stub is filled by Guice field injection rather than by the constructor, so call() relies on
 * injection having run first.
 */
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
 * Background task that moves the given consult to a general consult and hands the new consult's
 * id, or the failure, to the listener.
 */
public class TurnToQuankeConsultTask extends ProgressRoboAsyncTask<String> {

    @Inject
    private ITalriroServerStub mStub;
    private String consultId;
    private TurnToQuankeConsultListener listener;

    public TurnToQuankeConsultTask(Activity ctx, String consultId, TurnToQuankeConsultListener listener) {
        super(ctx);
        this.consultId = consultId;
        this.listener = listener;
    }

    @Override
    public String call() throws OperationFailedException, IOException,
            JSONException {
        return fetchGeneralConsultId();
    }

    /**
     * The result is whatever the stub returns for the consult; no checks or changes are made here.
     */
    public String fetchGeneralConsultId() throws OperationFailedException, IOException,
            JSONException {
        return mStub.transferToGeneralConsult(consultId);
    }

    /**
     * If the base-class success handling throws, the listener is never told. With a null listener,
     * nothing happens beyond the base handling.
     */
    protected void deliverResult(String generalConsultId)
            throws PackageManager.NameNotFoundException, OperationFailedException {
        super.onSuccess(generalConsultId);
        if (listener != null) {
            listener.onSuccess(generalConsultId);
        }
    }

    @Override
    protected void onException(Exception e) {
        // Same order as deliverResult: base handling first, then the listener if one was given.
        super.onException(e);
        if (listener != null) {
            listener.onError(e);
        }
    }

    @Override
    protected void onSuccess(String generalConsultId) throws PackageManager.NameNotFoundException,
            OperationFailedException {
        deliverResult(generalConsultId);
    }

    public interface TurnToQuankeConsultListener {
        /**
         * 执行成功
         */
        public void onSuccess(String generalConsultId);

        /**
         * 执行失败
         */
        public void onError(Exception e);
    }

}
