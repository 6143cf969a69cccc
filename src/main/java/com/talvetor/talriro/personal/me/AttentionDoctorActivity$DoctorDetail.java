/*
 * Handles the result of a doctor lookup for a scanned code. A result with a non-blank doctor id
 * opens DoctorHomeActivity, and a blank id shows a toast. A null result, or any exception, opens
 * mUrl in WebShareAcvtiity instead. The lookup itself and mUrl come from QRCodeDoctorDetailTask.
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

class AttentionDoctorActivity$DoctorDetail extends QRCodeDoctorDetailTask {

    final AttentionDoctorActivity activity;

    protected AttentionDoctorActivity$DoctorDetail(AttentionDoctorActivity activity, Activity context, String url) {
        super(context, url);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(DoctorHomePageEntity doctorHomePageEntity) throws PackageManager.NameNotFoundException, OperationFailedException {
        // The superclass handling runs first, before any navigation.
        super.onSuccess(doctorHomePageEntity);

        DoctorHomePageEntity doctor = doctorHomePageEntity;
        if (doctor != null) {
            String id = doctor.getDoctorId();
            // An id made only of spaces counts as missing, because " " trims to length 0.
            if (id == null || id.trim().length() == 0) {
                ToastUtils.showTopToast(activity, R.string.alert_doctor_homepage_no_doctor_exists);
                return;
            }

            Intent intent = DoctorHomeActivity.createIntent(context, id);
            activity.startActivity(intent);
        } else {
            //启动网页
            activity.startActivity(WebShareAcvtiity.createIntent(activity, mUrl, false, 0));
        }
    }

    @Override
    protected void onException(Exception e) {
        super.onException(e);
        // Any failure falls back to the same web page as a null result.
        activity.startActivity(WebShareAcvtiity.createIntent(activity, mUrl, false, 0));
    }
}
