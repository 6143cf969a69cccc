/*
 * Registers an online reminder for one doctor and schedule slot through
 * mStub.setDoctorOnlineRemind, then reloads the schedule. setRemind always returns null, so
 * onRemindSet receives null and uses the callback only as a signal to start a fresh
 * CheckSchedulingTask. That task's remind flag then decides the buttons' new state.
 */
package com.talvetor.talriro.doctor.apply.video;

import android.content.pm.PackageManager;

import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;

import java.io.IOException;

import org.json.JSONException;

class DoctorVideoApplyActivity$SetRemindDoctorTask
    extends ProgressRoboAsyncTask
{

    protected DoctorVideoApplyActivity$SetRemindDoctorTask(DoctorVideoApplyActivity activity, String doctorId, long scheduleId)
    {
        // The activity serves as both the task's context and the target it reads mStub from.
        super(activity);
        this.activity = activity;
        this.doctorId = doctorId;
        this.scheduleId = scheduleId;
    }

    @Override
    public Object call() throws OperationFailedException, IOException, JSONException {
        return setRemind();
    }

    @Override
    protected  void onSuccess(Object object) throws PackageManager.NameNotFoundException, OperationFailedException {
        onRemindSet((Integer)object);
    }

    public Integer setRemind()
        throws OperationFailedException, IOException, JSONException
    {
        activity.mStub.setDoctorOnlineRemind(doctorId, scheduleId);
        return null;
    }

    protected void onRemindSet(Integer integer)
        throws PackageManager.NameNotFoundException, OperationFailedException
    {
        super.onSuccess(integer);
        // Page 1 and size 1 match the activity's own schedule load in onStart.
        new DoctorVideoApplyActivity$CheckSchedulingTask(activity, activity, doctorId, 1, 1).execute();
    }

    private String doctorId;
    private long scheduleId;
    final DoctorVideoApplyActivity activity;
}
