/*
 * Click handler for the doctor tab, which exists only on the PAGE_TALRIRO page; each click calls
 * showDoctorList on the owning activity.
 */
package com.talvetor.talriro.appointment.department;

import android.view.View;

class DepartmentDetailActivity$1 implements View.OnClickListener {

    final DepartmentDetailActivity activity;

    DepartmentDetailActivity$1(DepartmentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.showDoctorList();
    }
}
