/*
 * Opens the home screen of the activity's hospital, by calling HospitalHomeActivity.start with its
 * hospitalId, when the hospital row set up in onResume is tapped.
 */
package com.talvetor.talriro.appointment.department;

import android.view.View;

import com.talvetor.talriro.hospital.home.HospitalHomeActivity;

class DeptListActivity$1 implements View.OnClickListener {
    final DeptListActivity activity;

    DeptListActivity$1( DeptListActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onClick( View view ) {
        HospitalHomeActivity.start( activity, activity.hospitalId );
    }
}
