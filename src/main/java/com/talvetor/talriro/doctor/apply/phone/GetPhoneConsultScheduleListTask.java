/*
 * Fetches a doctor's phone-consult schedules, one entity per day, through the server stub in a
 * background task and hands the list to a listener. call returns the stub's list, and onSuccess
 * casts it back for deliverResult. deliverResult runs the base success handling before the
 * listener. Every exception goes first to the base handling and then to the listener's onError.
 */
package com.talvetor.talriro.doctor.apply.phone;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.google.inject.Inject;
import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

public class GetPhoneConsultScheduleListTask extends ProgressRoboAsyncTask {
    @Inject
    private ITalriroServerStub mStub;

    private long doctorId;
    private GetPhoneConsultScheduleListListener listener;

    public GetPhoneConsultScheduleListTask(Activity context, long doctorId,
                                    GetPhoneConsultScheduleListListener listener) {
        // Built with the same two false flags as the late-schedule task.
        super(context, false, false);
        this.doctorId = doctorId;
        this.listener = listener;
    }

    @Override
	public Object call() throws OperationFailedException, IOException, JSONException {
		return loadScheduleList();
	}

	public List<PhoneConsultScheduleListEntity> loadScheduleList() throws OperationFailedException, JSONException, IOException {
		return mStub.getPhoneConsultSchedules(doctorId);
	}

    @Override
    protected void onSuccess(Object result) throws PackageManager.NameNotFoundException, OperationFailedException {
        deliverResult((List<PhoneConsultScheduleListEntity>) result);
    }

    protected void deliverResult(List<PhoneConsultScheduleListEntity> result)
            throws PackageManager.NameNotFoundException, OperationFailedException {
        // Order matters for overriders: the base class sees the result before the listener does. A
        // null listener just skips notification.
        super.onSuccess(result);
        if (listener != null) {
            listener.onScheduleListLoaded(result);
        }
    }

    @Override
    protected void onException(Exception e) {
        super.onException(e);
        if (listener != null) {
            listener.onError(e);
        }
    }

    public interface GetPhoneConsultScheduleListListener {
        void onScheduleListLoaded(List<PhoneConsultScheduleListEntity> result);
        void onError(Exception e);
    }
}
