/*
 * Binds one department row, and shows that department's schedules in a nested list when the
 * activity's scheduleSetHelper marks the row's position as selected. A tap hands the stored
 * position to activity.loadSchedule.
 */
package com.talvetor.talriro.appointment.doctor;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.entity.Schedule;

import java.util.ArrayList;

/**
 * A department row of the schedule page: tapping it opens or closes its time slots.
 */
class DoctorScheduleActivity$DepartmentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    final DoctorScheduleActivity activity;
    final TextView hospitalText;
    final TextView departmentText;
    final RecyclerView scheduleList;
    /**
     * Set on each bind, because the holder is reused for other rows and onClick must report the
     * current one.
     */
    int position;

    DoctorScheduleActivity$DepartmentViewHolder(DoctorScheduleActivity activity, View itemView) {
        super(itemView);
        this.activity = activity;
        hospitalText = (TextView) itemView.findViewById(R.id.hospital_name);
        departmentText = (TextView) itemView.findViewById(R.id.dept_name);
        scheduleList = (RecyclerView) itemView.findViewById(R.id.schedule_list);
        // The nested list gets its layout manager once here; bind only swaps its adapter.
        scheduleList.setLayoutManager(new LinearLayoutManager(activity));
        itemView.setOnClickListener(this);
    }

    void bind(ScheduleSet set, int position) {
        this.position = position;
        hospitalText.setText(set.getHospitalName());
        departmentText.setText(set.getDepartmentName());
        // A selected row whose schedules are still null stays collapsed. The adapter gets a copy
        // of the list, so later additions to or removals from set.schedules do not reach it.
        if (activity.scheduleSetHelper.isSelected(position) && set.schedules != null) {
            scheduleList.setAdapter(new DoctorScheduleActivity$ScheduleAdapter(activity, set.getHospitalId(),
                    new ArrayList<Schedule>(set.schedules)));
            scheduleList.setVisibility(View.VISIBLE);
        } else {
            scheduleList.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        activity.loadSchedule(position);
    }
}
