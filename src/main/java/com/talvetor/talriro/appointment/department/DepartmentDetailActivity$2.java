/*
 * Click handler for the schedule tab, which exists only on the PAGE_TALRIRO page; each click calls
 * showScheduleList on the owning activity.
 */
package com.talvetor.talriro.appointment.department;

import android.view.View;

class DepartmentDetailActivity$2 implements View.OnClickListener {

    final DepartmentDetailActivity activity;

    DepartmentDetailActivity$2(DepartmentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.showScheduleList();
    }
}
