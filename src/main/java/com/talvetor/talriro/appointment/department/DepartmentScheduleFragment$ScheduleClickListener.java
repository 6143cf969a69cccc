/*
 * Callback the schedule fragment invokes with the DepartmentSchedule of a tapped row.
 */
package com.talvetor.talriro.appointment.department;

import com.talvetor.talriro.common.entity.DepartmentSchedule;

public interface DepartmentScheduleFragment$ScheduleClickListener {
    void onScheduleClick( DepartmentSchedule departmentSchedule );
}
