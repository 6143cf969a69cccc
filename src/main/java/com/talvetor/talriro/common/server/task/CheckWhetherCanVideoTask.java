/*
 * Fetches a doctor's buy status for one user from the injected server stub and hands the
 * DoctorIsBuyEntity to an optional listener. call() delegates to fetchBuyStatus(), which sends the
 * constructor's doctorId and userId. onSuccess casts the returned object back, and onException
 * receives whatever call() threw. Both callbacks run the base class handling first and only then
 * notify the listener, which may be null, so the listener sees the result after any base class
 * work.
 */
package com.talvetor.talriro.common.server.task;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.google.inject.Inject;
import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.entity.DoctorIsBuyEntity;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;

import java.io.IOException;

import org.json.JSONException;

public class CheckWhetherCanVideoTask extends ProgressRoboAsyncTask {

    @Inject
    ITalriroServerStub mStub;

    private String doctorId;

    private long userId;

    private CheckWhetherCanVideoTask$CheckWhetherCanVideoListener listener;

    public CheckWhetherCanVideoTask(Activity activity , String doctorId ,
                                                long userId,CheckWhetherCanVideoTask$CheckWhetherCanVideoListener listener ) {
        super(activity);
        this.doctorId = doctorId;
        this.userId = userId;
        this.listener = listener;
    }

    @Override
    public Object call() throws OperationFailedException, IOException, JSONException {

        return fetchBuyStatus();
    }

    /**
     * This method can also be called directly. Its exceptions then propagate to the caller and
     * never reach onException or the listener.
     */
    public DoctorIsBuyEntity fetchBuyStatus()throws OperationFailedException,IOException,JSONException{


        return mStub.getDoctorBuyStatus(doctorId, userId);
    }
    @Override
    protected void onSuccess(Object verifyData) throws PackageManager.NameNotFoundException, OperationFailedException {

        notifySuccess((DoctorIsBuyEntity) verifyData);
    }

    protected void notifySuccess(DoctorIsBuyEntity verifyData) throws PackageManager.NameNotFoundException, OperationFailedException {
        super.onSuccess(verifyData);
        if(listener != null){
            listener.onSuccess(verifyData);
        }
    }

    @Override
    protected void onException(Exception e) {
        super.onException(e);
        if (listener != null) {
            listener.onException(e);
        }
    }
}
