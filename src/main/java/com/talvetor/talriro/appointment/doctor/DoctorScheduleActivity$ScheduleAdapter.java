/*
 * Groups a flat list of schedules into rows of two, or three when threeColumns is set. Each row is
 * bound to a schedule holder together with a key string, which the holder passes on when a slot is
 * clicked. The row count and the indices used when binding both come from the same column width.
 */
package com.talvetor.talriro.appointment.doctor;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talvetor.talriro.common.entity.Schedule;

import java.util.List;

class DoctorScheduleActivity$ScheduleAdapter extends RecyclerView.Adapter
{

    /**
     * Set only through the private four-argument constructor; the public constructor leaves it
     * false.
     */
    private boolean threeColumns;
    /**
     * Held by reference, so changes made to this list after construction show up in the rows.
     */
    private List<Schedule> schedules;
    private String key;
    final DoctorScheduleActivity activity;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
    {
        bindHolder((DoctorScheduleActivity$ScheduleHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
    {
        return createHolder(viewGroup, viewType);
    }

    DoctorScheduleActivity$ScheduleAdapter(DoctorScheduleActivity activity, String key, List<Schedule> schedules)
    {
        this.threeColumns = false;
        this.activity = activity;
        this.schedules = schedules;
        this.key = key;
    }

    private DoctorScheduleActivity$ScheduleAdapter(DoctorScheduleActivity activity, String key, List<Schedule> schedules, boolean threeColumns)
    {
        this.threeColumns = false;
        this.activity = activity;
        this.schedules = schedules;
        this.key = key;
        this.threeColumns = threeColumns;
    }

    public DoctorScheduleActivity$ScheduleHolder createHolder(ViewGroup viewGroup, int viewType)
    {
        View v = LayoutInflater.from(activity).inflate(2130903292, viewGroup, false);
        return new DoctorScheduleActivity$ScheduleHolder(activity, v);
    }

    public void bindHolder(DoctorScheduleActivity$ScheduleHolder scheduleHolder, int position)
    {
        // Indices position*3..position*3+2 or position*2..position*2+1; the list must hold
        // whole rows.
        if (threeColumns)
        {
            scheduleHolder.bind(key, schedules.get(position * 3), schedules.get(position * 3 + 1), schedules.get(position * 3 + 2));
        } else
        {
            scheduleHolder.bind(key, schedules.get(position * 2), schedules.get(position * 2 + 1));
        }
    }

    @Override
    public int getItemCount()
    {
        // Integer division drops a partial last row: 7 schedules in two columns give 3 rows, and
        // the seventh is never bound. A null list shows no rows.
        return schedules == null ? 0 : threeColumns ? schedules.size() / 3 : schedules.size() / 2;
    }
}
