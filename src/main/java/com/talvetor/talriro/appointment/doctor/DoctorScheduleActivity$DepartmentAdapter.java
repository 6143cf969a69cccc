package com.talvetor.talriro.appointment.doctor;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * One row per schedule set; it reads the activity's current helper, so it must be notified after
 * the helper is replaced.
 */
class DoctorScheduleActivity$DepartmentAdapter extends RecyclerView.Adapter
{

    final DoctorScheduleActivity activity;

    DoctorScheduleActivity$DepartmentAdapter(DoctorScheduleActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i)
    {
        bindHolder((DoctorScheduleActivity$DepartmentViewHolder) viewHolder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
    {
        return createHolder(viewGroup, i);
    }

    public DoctorScheduleActivity$DepartmentViewHolder createHolder(ViewGroup viewGroup, int i)
    {
        View v = LayoutInflater.from(activity).inflate(2130903293, viewGroup, false);
        return new DoctorScheduleActivity$DepartmentViewHolder(activity, v);
    }

    public void bindHolder(DoctorScheduleActivity$DepartmentViewHolder departmentViewHolder, int i)
    {
        // Index i is relative to this inner adapter; the header and footer offsets are handled by
        // the wrapper.
        departmentViewHolder.bind(activity.scheduleSetHelper.getScheduleSet(i), i);
    }

    @Override
    public int getItemCount()
    {
        return activity.scheduleSetHelper.getCount();
    }
}
