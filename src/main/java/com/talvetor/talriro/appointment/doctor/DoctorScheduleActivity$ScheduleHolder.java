/*
 * Binds one schedule row: a date label plus two or three slot buttons, each showing one Schedule's
 * state. A slot click is passed to the activity together with the row's key. bind stores the
 * schedules and the key in fields so that onClick, which runs later, can tell which schedule a
 * clicked slot belongs to. Date formatting reuses the activity's shared calendar and date formats
 * rather than owning its own.
 */
package com.talvetor.talriro.appointment.doctor;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.entity.Schedule;
import com.talvetor.talriro.search.OrderWeek;

import java.text.ParseException;
import java.util.Calendar;

class DoctorScheduleActivity$ScheduleHolder extends RecyclerView.ViewHolder implements View.OnClickListener
{

    Schedule firstSchedule;
    Schedule secondSchedule;
    Schedule thirdSchedule;
    String key;
    final DoctorScheduleActivity activity;
    TextView dateText;
    TextView slot1Text;
    TextView slot2Text;
    TextView slot3Text;

    /**
     * All three slots share this holder as their click listener; onClick tells them apart by view
     * id.
     */
    public DoctorScheduleActivity$ScheduleHolder(DoctorScheduleActivity activity, View itemView)
    {
        super(itemView);
        this.activity = activity;
        dateText = (TextView)itemView.findViewById(2131624747);
        slot1Text = (TextView)itemView.findViewById(2131625161);
        slot2Text = (TextView)itemView.findViewById(2131625162);
        slot3Text = (TextView)itemView.findViewById(2131625163);
        slot1Text.setOnClickListener(this);
        slot2Text.setOnClickListener(this);
        slot3Text.setOnClickListener(this);
    }

    public void bind(String key, Schedule schedule1, Schedule schedule2)
    {
        // The two-slot form passes null as the third schedule, which leaves the third slot
        // untouched.
        bind(key, schedule1, schedule2, null);
    }

    public void bind(String key, Schedule schedule1, Schedule schedule2, Schedule schedule3)
    {
        firstSchedule = schedule1;
        secondSchedule = schedule2;
        thirdSchedule = schedule3;
        this.key = key;
        // Only the first schedule's date is shown, and it labels the whole row.
        dateText.setText(formatDate(schedule1.getDateText()));
        // Each slot follows the same three cases. An empty id blanks and disables the slot. An
        // open schedule shows its remark, a line break, its total number text and a fixed suffix,
        // and marks the slot selected. Any other schedule shows its time section, unselected.
        if (!TextUtils.isEmpty(schedule1.getId()))
        {
            slot1Text.setEnabled(true);
            if (schedule1.isOpen())
            {
                slot1Text.setText((new StringBuilder()).append(schedule1.getRemark()).append("\n").append(schedule1.getTotalNumberText()).append("\u5143").toString());
                slot1Text.setSelected(true);
            } else
            {
                slot1Text.setText(schedule1.getTimeSection());
                slot1Text.setSelected(false);
            }
        } else
        {
            slot1Text.setText("");
            slot1Text.setEnabled(false);
        }
        if (!TextUtils.isEmpty(schedule2.getId()))
        {
            slot2Text.setEnabled(true);
            if (schedule2.isOpen())
            {
                slot2Text.setText((new StringBuilder()).append(schedule2.getRemark()).append("\n").append(schedule2.getTotalNumberText()).append("\u5143").toString());
                slot2Text.setSelected(true);
            } else
            {
                slot2Text.setText(schedule2.getTimeSection());
                slot2Text.setSelected(false);
            }
        } else
        {
            slot2Text.setText("");
            slot2Text.setEnabled(false);
        }
        // When no third schedule is given, the third slot keeps whatever visibility and text it
        // had from an earlier bind.
        if (schedule3 != null)
        {
            slot3Text.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(schedule3.getId()))
            {
                slot3Text.setEnabled(true);
                if (schedule3.isOpen())
                {
                    slot3Text.setText((new StringBuilder()).append(schedule3.getRemark()).append("\n").append(schedule3.getTotalNumberText()).append("\u5143").toString());
                    slot3Text.setSelected(true);
                } else
                {
                    slot3Text.setText(schedule3.getTimeSection());
                    slot3Text.setSelected(false);
                }
            } else
            {
                slot3Text.setText("");
                slot3Text.setEnabled(false);
            }
        }
    }

    private String formatDate(String date)
    {
        String datestr = "";
        try
        {
            activity.calendar.setTime(activity.fullDateFormat.parse(date));
            String day = OrderWeek.weekdayName(activity.calendar.get(Calendar.DAY_OF_WEEK));
            datestr = (new StringBuilder()).append(activity.shortDateFormat.format(activity.calendar.getTime())).append("\n").append(day).toString();
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }
        return datestr;
    }

    @Override
    public void onClick(View v)
    {
        // Disabled slots get no clicks. For enabled ones, onScheduleClick decides between the
        // login screen, a notice dialog or booking.
        switch (v.getId())
        {
        case R.id.am:
            activity.onScheduleClick(key, firstSchedule);
            break;
        case R.id.pm:
            activity.onScheduleClick(key, secondSchedule);
            break;
        case R.id.doctor_schedule_activity_04cb:
            activity.onScheduleClick(key, thirdSchedule);
            break;
        }
    }
}
