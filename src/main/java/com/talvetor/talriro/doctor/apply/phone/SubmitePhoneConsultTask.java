/*
 * Submits a patient's phone-consult booking for a doctor through the server stub in a background
 * task. The constructor stores the booking details, and call passes them to submitPhoneConsult in
 * the stub's argument order. The returned result entity goes through onSuccess and deliverResult
 * to the listener after the base success handling. Failures reach the listener first, and the base
 * error handling then runs except for server error code 2.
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

public class SubmitePhoneConsultTask extends ProgressRoboAsyncTask {
    @Inject
    private ITalriroServerStub mStub;

    private long doctorId;
    private long patientId;
    private String symptoms;
    private String remark;
    private long scheduleId;
    private String scheduleTime;
    private boolean urgent;
    private long couponId;
    private SubmitePhoneConsultListener listener;

    /**
     * couponId comes before urgent in this parameter list and in the stub call, the reverse of the
     * field declarations.
     */
    public SubmitePhoneConsultTask(Activity context, long doctorId, long patientId, String symptoms, String remark,
                                   long scheduleId, String scheduleTime, long couponId, boolean urgent, SubmitePhoneConsultListener listener) {
        // Uses the one-argument base constructor rather than the two-flag form the schedule tasks
        // use.
        super(context);
        this.doctorId = doctorId;
        this.patientId = patientId;
        this.symptoms = symptoms;
        this.remark = remark;
        this.scheduleId = scheduleId;
        this.scheduleTime = scheduleTime;
        this.listener = listener;
        this.couponId = couponId;
        this.urgent = urgent;
    }

	public SubmitePhoneConsultResultEntity submitConsult() throws OperationFailedException, IOException, JSONException {
		return mStub.submitPhoneConsult(doctorId, patientId, symptoms, remark, scheduleId, scheduleTime, couponId, urgent);
    }

	@Override
	public Object call() throws OperationFailedException, IOException, JSONException {
		return submitConsult();
    }

    @Override
    protected void onSuccess(Object result) throws PackageManager.NameNotFoundException, OperationFailedException {
        deliverResult((SubmitePhoneConsultResultEntity) result);
    }

    protected void deliverResult(SubmitePhoneConsultResultEntity result)
            throws PackageManager.NameNotFoundException, OperationFailedException {
        super.onSuccess(result);
        if (listener != null) {
            listener.onConsultSubmitted(result);
        }
    }

    @Override
    protected void onException(Exception e) {
        // The listener is notified before the base handling, so it sees every exception, including
        // code 2.
        if (listener != null) {
            listener.onError(e);
        }
        // Error code 2 is left to the listener alone, without the default error handling
        if (e instanceof OperationFailedException) {
            // An OperationFailedException with code 2 reaches only the listener, while one with
            // code 1 reaches both the listener and the base handling, as does an IOException.
            if (((OperationFailedException) e).getCode() != 2) {
                super.onException(e);
            }
        } else {
            super.onException(e);
        }
    }

    public interface SubmitePhoneConsultListener {
        void onConsultSubmitted(SubmitePhoneConsultResultEntity result);
        void onError(Exception e);
    }
}
