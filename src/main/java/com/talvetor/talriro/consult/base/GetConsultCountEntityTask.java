/*
 * Background task that fetches the consultation counts for one entity id from the injected server
 * stub. call runs loadCount in the background, and onSuccess casts the result and passes it to
 * notifySuccess. notifySuccess runs the base success handling before the optional listener.
 * Failures go through onException to the listener's onError.
 */
package com.talvetor.talriro.consult.base;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.google.inject.Inject;
import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;

import java.io.IOException;

import org.json.JSONException;

public class GetConsultCountEntityTask extends ProgressRoboAsyncTask {

    @Inject
    private ITalriroServerStub mStub;

    private long entityId;

    private GetConsultCountEntityListener listener;

    @Override
    public Object call() throws OperationFailedException, IOException, JSONException {
        return loadCount();
    }

    @Override
    protected void onSuccess(Object o) throws PackageManager.NameNotFoundException, OperationFailedException {
        // The cast holds because call only ever returns loadCount's ConsultCountEntity.
        notifySuccess((ConsultCountEntity) o);
    }

    public GetConsultCountEntityTask(Activity activity, long id, GetConsultCountEntityListener listener){
        super(activity, false, false);
        this.entityId = id;
        this.listener = listener;
    }

    public ConsultCountEntity loadCount() throws OperationFailedException, IOException, JSONException {
        return mStub.getConsultCount(entityId);
    }

    protected void notifySuccess(ConsultCountEntity entity) throws PackageManager.NameNotFoundException, OperationFailedException {
        // super.onSuccess runs first, then the listener. A null listener only skips the callback.
        super.onSuccess(entity);
        if (listener != null) {
            listener.onEntityLoaded(entity);
        }
    }

    @Override
    protected void onException(Exception e) {
        // Errors follow the same order: base handling first, then onError if a listener was given.
        super.onException(e);
        if (listener != null) {
            listener.onError(e);
        }
    }

    public interface GetConsultCountEntityListener {

        public void onEntityLoaded(ConsultCountEntity entity);

        public void onError(Exception e);
    }
}
