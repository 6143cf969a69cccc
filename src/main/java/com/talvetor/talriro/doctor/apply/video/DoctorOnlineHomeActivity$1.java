/*
 * Receives the doctor detail that the activity fetches when its intent carried only an id. On
 * success it stores the entity, shows DoctorOnlineHomeFragment in the container, then starts the
 * schedule status task, which onStart skipped because the entity was still null.
 */
package com.talvetor.talriro.doctor.apply.video;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.entity.DoctorHomePageEntity;
import com.talvetor.talriro.common.server.task.GetDoctorDetailTask$GetDoctorDetailListener;

class DoctorOnlineHomeActivity$1 implements GetDoctorDetailTask$GetDoctorDetailListener {
    final DoctorOnlineHomeActivity activity;

    DoctorOnlineHomeActivity$1(DoctorOnlineHomeActivity activ) {
        this.activity = activ;
    }

    @Override // com.talvetor.talriro.common.server.task.GetDoctorDetailTask.GetDoctorDetailListener
    public void onSuccess(DoctorHomePageEntity entity) {
        this.activity.doctorEntity = entity;
        this.activity.homeFragment = DoctorOnlineHomeFragment.newInstance(this.activity.doctorEntity);
        FragmentManager fm = this.activity.getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.container, this.activity.homeFragment);
        transaction.commit();
        new DoctorOnlineHomeActivity$GetOnlineClinicStatus(this.activity, this.activity.doctorEntity.getDoctorUserId()).execute();
    }

    /**
     * A failed fetch does nothing, so the container stays empty and the action button stays
     * unconfigured.
     */
    @Override // com.talvetor.talriro.common.server.task.GetDoctorDetailTask.GetDoctorDetailListener
    public void onFailure() {
    }
}
