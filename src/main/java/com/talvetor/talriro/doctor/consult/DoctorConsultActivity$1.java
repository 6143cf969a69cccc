/*
 * Callback for the doctor-detail request: on success it stores the loaded doctor on the activity
 * and shows the consult fragment, and on failure it closes the activity.
 */
package com.talvetor.talriro.doctor.consult;

import com.talvetor.talriro.common.entity.DoctorHomePageEntity;
import com.talvetor.talriro.common.server.task.GetDoctorDetailTask$GetDoctorDetailListener;

class DoctorConsultActivity$1 implements
        GetDoctorDetailTask$GetDoctorDetailListener {

    DoctorConsultActivity$1(DoctorConsultActivity activity) {
        this.activity = activity;
    }

    final DoctorConsultActivity activity;

    @Override
    public void onSuccess(DoctorHomePageEntity doctorHomePageEntity) {
        activity.doctor = doctorHomePageEntity;
        activity.showConsultFragment();
    }

    @Override
    public void onFailure() {
        activity.finish();
    }
}
