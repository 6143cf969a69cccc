/*
 * Fetches one record through the injected server stub and hands it to DiseaseCaseDetailActivity.
 * call is the task body and returns the result of fetchDetail. onSuccess casts that result, runs
 * the base class handling, then stores it in the activity's detail field and calls bindDetail.
 * That order matters because bindDetail reads the detail field rather than taking a parameter.
 */
package com.talvetor.talriro.patientcase;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.google.inject.Inject;
import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;

import java.io.IOException;

import org.json.JSONException;

class DiseaseCaseDetailActivity$GetDiseaseCaseDetailTask extends ProgressRoboAsyncTask {

    /**
     * detailActivity receives the loaded record, while activity is what the base class gets.
     */
    protected DiseaseCaseDetailActivity$GetDiseaseCaseDetailTask(DiseaseCaseDetailActivity detailActivity, Activity activity, String detailId) {
        super(activity);
        this.activity = detailActivity;
        this.detailId = detailId;
    }

    public DiseaseCaseDetailEntity fetchDetail()
            throws OperationFailedException, IOException, JSONException {
        return mStub.getDiseaseCaseDetail(0, detailId, 0);
    }

    @Override
    protected void onSuccess(Object result)
            throws PackageManager.NameNotFoundException, OperationFailedException {
        onDetailLoaded((DiseaseCaseDetailEntity) result);
    }

    protected void onDetailLoaded(DiseaseCaseDetailEntity entity)
            throws PackageManager.NameNotFoundException, OperationFailedException {
        super.onSuccess(entity);
        activity.detail = entity;
        activity.bindDetail();
    }

    @Override
    public Object call()
            throws OperationFailedException, IOException, JSONException {
        return fetchDetail();
    }

    private String detailId;
    final DiseaseCaseDetailActivity activity;
    /**
     * Filled by Guice injection, not by the constructor, so it is only usable once injection has
     * run.
     */
    @Inject
    private ITalriroServerStub mStub;

}
