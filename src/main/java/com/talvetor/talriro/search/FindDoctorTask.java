/*
 * Looks up doctors for one keyword through the injected server stub and hands a non-null
 * FindDoctorEntity to its listener. call returns the fetched entity, and onSuccess casts it and
 * passes it to handleDoctors.
 */
package com.talvetor.talriro.search;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.google.inject.Inject;
import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;

import java.io.IOException;

import org.json.JSONException;

public class FindDoctorTask extends ProgressRoboAsyncTask {

    private String keyword;
    private FindDoctorTask$IFindDoctor listener;

    @Inject
    ITalriroServerStub mStub;

    public FindDoctorTask(Activity context, String keyword, FindDoctorTask$IFindDoctor listener) {
        super(context);
        this.keyword = keyword;
        this.listener = listener;
    }

    @Override
    public Object call() throws OperationFailedException, IOException, JSONException {
        return fetchDoctors();
    }

    public FindDoctorEntity fetchDoctors() throws OperationFailedException, IOException, JSONException {
        // mStub is filled by injection, not by the constructor, so it must be set before call
        // runs.
        return mStub.getFindDoctor(keyword);
    }

    @Override
    protected void onSuccess(Object t) throws PackageManager.NameNotFoundException, OperationFailedException {
        handleDoctors((FindDoctorEntity) t);
    }

    protected void handleDoctors(FindDoctorEntity entity) throws PackageManager.NameNotFoundException, OperationFailedException {
        // Base success handling runs even for a null result; only the listener is skipped then.
        super.onSuccess(entity);
        if (null == entity) {
            return;
        }
        listener.onDoctorFound(entity);
    }
}
