/*
 * Fetches a report's text detail by hospital id and report id in the background and fills
 * AddCaseActivity's hospital, department, doctor and date from it. AddCaseActivity.initData starts
 * this task when reportMode is 1. onSuccess forwards the result to setReportText, which also
 * updates the activity's year, month and day fields that case submission reads.
 */
package com.talvetor.talriro.patientcase;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;

import java.io.IOException;

import org.json.JSONException;

class AddCaseActivity$getReportTextdetailTask
		extends
		ProgressRoboAsyncTask {

	final AddCaseActivity activity;
	private String hospitalId;
	private long reportId;

	public AddCaseActivity$getReportTextdetailTask(AddCaseActivity activity,
			Context context, String hospitalId, long reportId) {
		super((Activity) context, false);
		this.activity = activity;
		this.hospitalId = hospitalId;
		this.reportId = reportId;
	}

	@Override
	public ReportTextdetailEntity call()
			throws OperationFailedException,
			IOException, JSONException {
		return getReportText();
	}

	@Override
	protected void onSuccess(Object result)
			throws PackageManager.NameNotFoundException,
			OperationFailedException {
		
		setReportText((ReportTextdetailEntity) result);
	}

	public ReportTextdetailEntity getReportText()
			throws OperationFailedException, IOException,
			JSONException {
		return activity.mStub.getReportText(hospitalId, reportId);
	}

	protected void setReportText(
			ReportTextdetailEntity reportTextdetailEntity)
			throws PackageManager.NameNotFoundException,
			OperationFailedException {
		// The hospital id is the one the report was loaded by; the year, month and day that submit
		// uses come from the sampling time, whose text is shown as it is.
		super.onSuccess(reportTextdetailEntity);
		activity.hospitalView.setText(reportTextdetailEntity
				.getHospitalName());
		activity.departmentView
				.setText(reportTextdetailEntity
						.getDepartName());
		activity.doctorView
				.setText(reportTextdetailEntity
						.getDoctorName());
		// Takes the text before the first space of the sampling time and gives it to setDate,
		// which splits it on dashes and needs at least three parts. For a value shaped like
		// "YYYY-MM-DD hh:mm", that part is the date. The dotted text that setDate writes is
		// replaced on the next line.
		activity.setDate(reportTextdetailEntity.getSamplingTime().split(" ")[0]);
		activity.dateView.setText(reportTextdetailEntity
				.getSamplingTime());
	}
}
