/*
 * Click handler that holds the schedule screen and a hospital id. Each click starts a new
 * offline-apply URL request, whose result goes back to the screen's onUrl.
 */
package com.talvetor.talriro.appointment.doctor;

import android.view.View;

import com.talvetor.talriro.common.server.task.GetH5UrlTask;

class DoctorScheduleActivity$1 implements View.OnClickListener
{

    final DoctorScheduleActivity activity;
    final String hospitalId;

    DoctorScheduleActivity$1(DoctorScheduleActivity activity, String hospitalId)
    {
        this.activity = activity;
        this.hospitalId = hospitalId;
    }

    @Override
    public void onClick(View view)
    {
        (new GetH5UrlTask(activity, "offline-apply", hospitalId, activity)).execute();
    }
}
