/*
 * Fetches the all-department doctor from the server stub in the background and stores it on the
 * fragment when the call succeeds. onLoadFinished reads it to decide whether the list header shows
 * the consult entry. The task is started in onViewCreated next to the banner task, so its result
 * may arrive before or after the first list page.
 */
package com.talvetor.talriro.search;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;

import java.io.IOException;

import org.json.JSONException;

class RelativeDoctorFragment$AllDeptDoctorTask extends ProgressRoboAsyncTask
{
    final RelativeDoctorFragment fragment;

    public RelativeDoctorFragment$AllDeptDoctorTask(RelativeDoctorFragment fragment, Activity activity)
    {
        super(activity, false, false);
        this.fragment = fragment;
    }

    public AllDeptDoctorEntity fetchAllDeptDoctor()
      throws OperationFailedException, IOException, JSONException
    {
        return this.fragment.mStub.getAllDeptDoctors("0");
    }

    protected void applyAllDeptDoctor(AllDeptDoctorEntity entity)
      throws PackageManager.NameNotFoundException, OperationFailedException
    {
        super.onSuccess(entity);
    	this.fragment.allDeptDoctor = entity;
    }

    @Override
    public Object call() throws OperationFailedException, IOException, JSONException {
        return fetchAllDeptDoctor();
    }

    /**
     * Casts the untyped result from call back to the entity before storing it.
     */
    @Override
    protected void onSuccess(Object result) throws PackageManager.NameNotFoundException, OperationFailedException {
        applyAllDeptDoctor((AllDeptDoctorEntity)result);
    }
}
