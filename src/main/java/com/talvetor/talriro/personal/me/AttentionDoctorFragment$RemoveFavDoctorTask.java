/*
 * Progress-showing background task that removes one doctor from the user's followed list through
 * the fragment's server stub. On success it calls refresh(), so the list reloads without that
 * doctor.
 */
package com.talvetor.talriro.personal.me;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;

import java.io.IOException;

import org.json.JSONException;

public class AttentionDoctorFragment$RemoveFavDoctorTask extends ProgressRoboAsyncTask<String> {
    final AttentionDoctorFragment fragment;
    private String doctorId;

    protected AttentionDoctorFragment$RemoveFavDoctorTask(AttentionDoctorFragment fragment, Activity activity, String doctorId)
    {
        super(activity);
        this.fragment = fragment;
        this.doctorId = doctorId;
    }

    /**
     * Runs through call() in the background. The result is always null, and the doctor id travels
     * only in the field, so onSuccess receives null.
     */
    public String removeFavorite() throws OperationFailedException,
            IOException, JSONException {
        fragment.mStub.cancelDoctorFavorite(doctorId);
        return null;
    }

    @Override
    public String call()
            throws OperationFailedException, IOException, JSONException {
        return removeFavorite();
    }

    @Override
    protected void onSuccess(String doctorId)
            throws PackageManager.NameNotFoundException, OperationFailedException {
        onRemoved(doctorId);
    }

    /**
     * Runs the base success handling first, then reloads the list from the server.
     */
    protected void onRemoved(String doctorId)
            throws PackageManager.NameNotFoundException, OperationFailedException {
        super.onSuccess(doctorId);
        fragment.refresh();
    }

    @Override
    protected void onException(Exception exception) {
        super.onException(exception);
    }
}
