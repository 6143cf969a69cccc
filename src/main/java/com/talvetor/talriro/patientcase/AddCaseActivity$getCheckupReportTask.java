/*
 * Fetches a checkup report by hospital id and report id in the background and copies its hospital,
 * department, doctor and checkup date into AddCaseActivity's text views. AddCaseActivity.initData
 * starts this task when reportMode is 0. The constructor casts the context to Activity, so passing
 * any other context throws a ClassCastException there. onSuccess forwards the result to
 * setCheckupReport.
 */
package com.talvetor.talriro.patientcase;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;

import java.io.IOException;

import org.json.JSONException;

class AddCaseActivity$getCheckupReportTask
		extends
		ProgressRoboAsyncTask {

	final AddCaseActivity activity;
	private String hospitalId;
	private long reportId;

	public AddCaseActivity$getCheckupReportTask(AddCaseActivity activity,
			Context context, String hospitalId, long reportId) {
		super((Activity) context, false);
		this.activity = activity;
		this.hospitalId = hospitalId;
		this.reportId = reportId;
	}

	@Override
	public CheckupreportEntity call()
			throws OperationFailedException,
			IOException, JSONException {
		return getCheckupReport();
	}

	@Override
	protected void onSuccess(Object result)
			throws PackageManager.NameNotFoundException,
			OperationFailedException {
		
		setCheckupReport((CheckupreportEntity) result);
	}

	public CheckupreportEntity getCheckupReport()
			throws OperationFailedException, IOException,
			JSONException {
		return activity.mStub.getCheckupReport(hospitalId, reportId);
	}

	protected void setCheckupReport(
			CheckupreportEntity checkupreportEntity)
			throws PackageManager.NameNotFoundException,
			OperationFailedException {
		// Only the date text changes here, not the activity's year, month and day fields. Those
		// keep the values set at startup, and submission reads them.
		super.onSuccess(checkupreportEntity);
		activity.hospitalView.setText(checkupreportEntity.getHospitalName());
		activity.departmentView
				.setText(checkupreportEntity
						.getDepartmentName());
		activity.doctorView
				.setText(checkupreportEntity
						.getDoctorName());
		activity.dateView.setText(checkupreportEntity
				.getCheckupDate());
	}
}
