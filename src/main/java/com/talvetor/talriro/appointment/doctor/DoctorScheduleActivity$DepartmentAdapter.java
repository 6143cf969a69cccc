/*
 * Inner RecyclerView adapter for the schedule screen's department schedule sets; the screen wraps
 * it in a header/footer adapter. It reads the item count and each bound set from the activity's
 * current scheduleSetHelper on every call. Replacing that helper and notifying the wrapper is
 * therefore enough to refresh the rows.
 */
package com.talvetor.talriro.appointment.doctor;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

class DoctorScheduleActivity$DepartmentAdapter extends RecyclerView.Adapter
{

    final DoctorScheduleActivity activity;

    DoctorScheduleActivity$DepartmentAdapter(DoctorScheduleActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
    {
        bindHolder((DoctorScheduleActivity$DepartmentViewHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
    {
        return createHolder(viewGroup, viewType);
    }

    public DoctorScheduleActivity$DepartmentViewHolder createHolder(ViewGroup viewGroup, int viewType)
    {
        View v = LayoutInflater.from(activity).inflate(2130903293, viewGroup, false);
        return new DoctorScheduleActivity$DepartmentViewHolder(activity, v);
    }

    public void bindHolder(DoctorScheduleActivity$DepartmentViewHolder departmentViewHolder, int position)
    {
        // The position is relative to this inner adapter; the header and footer offsets are
        // handled by the wrapper.
        departmentViewHolder.bind(activity.scheduleSetHelper.getScheduleSet(position), position);
    }

    @Override
    public int getItemCount()
    {
        // Read live rather than cached, because onSuccess swaps in a new helper after the home
        // data loads.
        return activity.scheduleSetHelper.getCount();
    }
}
