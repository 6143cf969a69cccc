/*
 * Handles the result of a scanned QR code lookup. When the base task returns a detail with a
 * doctor id, that doctor's home page opens. A missing or blank id shows a toast. A null detail or
 * any exception opens the task's mUrl in the web page activity.
 */
package com.talvetor.talriro.personal.me;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.entity.DoctorHomePageEntity;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.utils.ToastUtils;
import com.talvetor.talriro.common.web.WebShareAcvtiity;
import com.talvetor.talriro.doctor.home.DoctorHomeActivity;

class FindDoctorActivity$DoctorDetail extends QRCodeDoctorDetailTask {
	/**
	 * Activity used as the context for the toast and for launching screens. FindDoctorActivity
	 * passes itself both here and as the base task's activity.
	 */
	final FindDoctorActivity hostActivity;

	protected FindDoctorActivity$DoctorDetail(
			FindDoctorActivity hostActivity, Activity activity,
			String qrCodeUrl) {
		super(activity, qrCodeUrl);
		this.hostActivity = hostActivity;
	}

	@Override
	protected void onSuccess(DoctorHomePageEntity doctorDetail)
			throws PackageManager.NameNotFoundException,
			OperationFailedException {
		// Base success handling runs before the result is checked.
		super.onSuccess(doctorDetail);
		if (null != doctorDetail) {
			String doctorId = doctorDetail.getDoctorId();
			// An id made only of spaces, such as "  ", is treated as blank because it is trimmed
			// before the length check.
			if ((null == doctorId) || (doctorId.trim().length() == 0)) {
				ToastUtils.showTopToast(this.hostActivity, R.string.not_doctor_code);
			} else {
				Intent doctorDetailAcvtiviy = DoctorHomeActivity
						.createIntent(this.hostActivity, doctorId);
				this.hostActivity.startActivity(doctorDetailAcvtiviy);
			}
		} else {
			// A null detail takes the same web fallback as a failed lookup.
			Intent otherQrcodeActivity = WebShareAcvtiity.createIntent(
					this.hostActivity, this.mUrl, false, 0);
			this.hostActivity.startActivity(otherQrcodeActivity);
		}
	}

	@Override
	protected void onException(Exception e) {
		// After the base exception handling, the URL still opens as a web page, so the user always
		// gets somewhere.
		super.onException(e);
		Intent otherQrcodeActivity = WebShareAcvtiity.createIntent(this.hostActivity,
				this.mUrl, false, 0);
		this.hostActivity.startActivity(otherQrcodeActivity);
	}
}
