/*
 * Loads a doctor's late phone-consult schedule from the server stub in a background task and
 * reports it to a listener together with a boolean flag. call returns the stub's entity. onSuccess
 * casts it back and passes it to deliverResult, which runs the base success handling before the
 * listener. On failure, server error codes 1 and 2 become a normal delivery of an empty entity,
 * with the flag true or false. Any other failure goes to onLoadFailed.
 */
package com.talvetor.talriro.doctor.apply.phone;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.google.inject.Inject;
import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;

import java.io.IOException;

import org.json.JSONException;

public class GetPhoneConsultLateScheduleTask extends ProgressRoboAsyncTask {
    @Inject
    private ITalriroServerStub mStub;

    private long doctorId;
    private GetPhoneConsultLateScheduleListener listener;

    public GetPhoneConsultLateScheduleTask(Activity context, long doctorId,
                                    GetPhoneConsultLateScheduleListener listener) {
        super(context, false, false);
        this.doctorId = doctorId;
        this.listener = listener;
    }

    @Override
	public Object call() throws OperationFailedException, IOException, JSONException {
		return loadLateSchedule();
	}

	public PhoneConsultLateScheduleEntity loadLateSchedule() throws OperationFailedException, IOException, JSONException {
		return mStub.getPhoneConsultLateSchedule(doctorId);
	}

    @Override
    protected void onSuccess(Object result) throws PackageManager.NameNotFoundException, OperationFailedException {
        deliverResult((PhoneConsultLateScheduleEntity) result);
    }

    /**
     * Base success handling runs first. Then the listener gets the entity, with the flag always
     * true on this path.
     */
    protected void deliverResult(PhoneConsultLateScheduleEntity result)
            throws PackageManager.NameNotFoundException, OperationFailedException {
        super.onSuccess(result);
        if (listener != null) {
            listener.onScheduleLoaded(result, true);
        }
    }

    @Override
    protected void onException(Exception e) {
        // The base handling runs for every exception, including codes 1 and 2, before the listener
        // hears anything.
        super.onException(e);
        if (this.listener != null) {
        	if (e instanceof OperationFailedException) {
        		// Codes 1 and 2 deliver an entity made by the no-argument constructor. Its
        		// schedule list is therefore null, not empty, and listeners must check it before
        		// iterating.
        		int code = ((OperationFailedException) e).getCode();
        		if (code == 1) {
        			listener.onScheduleLoaded(new PhoneConsultLateScheduleEntity(), true);
        		} else if (code == 2) {
        			listener.onScheduleLoaded(new PhoneConsultLateScheduleEntity(), false);
				} else {
					listener.onLoadFailed(e);
				}
        	} else {
        		listener.onLoadFailed(e);
        	}
        }
    }

    public interface GetPhoneConsultLateScheduleListener {
        void onScheduleLoaded(PhoneConsultLateScheduleEntity result, boolean isLate);
        void onLoadFailed(Exception e);
    }
}
