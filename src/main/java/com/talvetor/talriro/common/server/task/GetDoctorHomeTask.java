/*
 * Loads a doctor's home page plus its notifications in the background and reports to an optional
 * listener. The home page request is required: if it throws, onException passes the exception to
 * the listener after the base handling. The notifications request is optional. Any failure there
 * is swallowed, leaving notifications null while the page still counts as a success.
 */
package com.talvetor.talriro.common.server.task;

import android.content.Context;
import android.content.pm.PackageManager;

import com.google.inject.Inject;
import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.entity.DoctorHomePageEntity;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;

import java.io.IOException;

import org.json.JSONException;

public class GetDoctorHomeTask extends ProgressRoboAsyncTask {
    @Inject
    private ITalriroServerStub mStub;

    private GetDoctorHomeTask$GetDoctorHomeListener listener;
    private String doctorId;

    public GetDoctorHomeTask(Context context, String doctorId, GetDoctorHomeTask$GetDoctorHomeListener listener) {
        super(context);
        this.doctorId = doctorId;
        this.listener = listener;
    }

    @Override
    public Object call() throws OperationFailedException, IOException, JSONException {
        return loadDoctorHome();
    }

    public DoctorHomePageEntity loadDoctorHome() throws OperationFailedException, IOException, JSONException {
        // This is a lighter load than GetDoctorDetailTask: no comments, share info or articles are
        // fetched.
        DoctorHomePageEntity doctor = mStub.getDoctorHomePage(doctorId);

        try {
            doctor.setNotifications(mStub.getDoctorNotifications(1, 1, doctorId).getComments());
        } catch (Exception e) {
            // Every Exception is caught here. A failure of the request itself or of reading
            // comments from its result both end with null notifications.
            doctor.setNotifications(null);
        }
        return doctor;
    }

    @Override
    protected void onSuccess(Object result) throws PackageManager.NameNotFoundException, OperationFailedException {
        notifySuccess((DoctorHomePageEntity) result);
    }

    protected void notifySuccess(DoctorHomePageEntity result) throws PackageManager.NameNotFoundException, OperationFailedException {
        super.onSuccess(result);
        if (listener != null) {
            listener.onSuccess(result);
        }
    }

    @Override
    protected void onException(Exception e) {
        super.onException(e);
        if (listener != null) {
            listener.onException3(e);
        }
    }
}
