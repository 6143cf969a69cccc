/*
 * Loads a doctor's shift table for a department and date in the background and passes it, with a
 * caller-chosen position, to an optional listener. scheduleType picks which of two stub methods is
 * used, and both receive the same arguments. Exceptions, including ParseException, reach
 * onException, which runs the base handling and then the listener's onException2.
 */
package com.talvetor.talriro.common.server.task;

import android.content.Context;
import android.content.pm.PackageManager;

import com.google.inject.Inject;
import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.entity.DoctorShiftTableEntity;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;

import java.io.IOException;
import java.text.ParseException;

import org.json.JSONException;

public class GetDoctorScheduleTask extends ProgressRoboAsyncTask {

    @Inject
    private ITalriroServerStub mStub;
    private final String doctorId;
    private final int scheduleType;
    private final String deptId;
    private final String date;
    private GetDoctorScheduleTask$GetDoctorScheduleListener listener;
    /**
     * The request never uses this value; notifySuccess only hands it back alongside the result.
     */
    private int position;

    public GetDoctorScheduleTask(Context context,String doctorId, String deptId, String date, int scheduleType,int position,
                                 GetDoctorScheduleTask$GetDoctorScheduleListener listener) {
        super(context);
        this.doctorId = doctorId;
        this.deptId = deptId;
        this.date = date;
        this.scheduleType = scheduleType;
        this.listener = listener;
        this.position = position;

    }

    @Override
    public Object call() throws OperationFailedException, IOException, ParseException, JSONException {
        return loadSchedule();
    }

    public DoctorShiftTableEntity loadSchedule() throws OperationFailedException, IOException, ParseException, JSONException {
        // Only scheduleType 1 selects getShiftTableWithParse; every other value, such as 0 or 2,
        // uses getDoctorShiftTable. The trailing 0 and 180 are passed unchanged to either method.
        return scheduleType == 1 ? mStub.getShiftTableWithParse(doctorId, deptId, date, 0, 180)
                : mStub.getDoctorShiftTable(doctorId, deptId, date, 0, 180);
    }

    @Override
    protected void onSuccess(Object result) throws PackageManager.NameNotFoundException, OperationFailedException {
        notifySuccess((DoctorShiftTableEntity) result);
    }

    protected void notifySuccess(DoctorShiftTableEntity result) throws PackageManager.NameNotFoundException, OperationFailedException {
        super.onSuccess(result);
        if(listener != null){
            listener.onSuccess(position,result);
        }
    }

    @Override
    protected void onException(Exception e) {
        super.onException(e);
        if(listener != null){
            listener.onException2(e);
        }
    }
}
