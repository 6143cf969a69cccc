package com.talvetor.talriro.common.server.task;

import com.talvetor.talriro.common.entity.DoctorShiftTableEntity;

/**
 * Callback for GetDoctorScheduleTask; position echoes the value given to the task's constructor.
 */
public interface GetDoctorScheduleTask$GetDoctorScheduleListener {
    void onSuccess(int position, DoctorShiftTableEntity schedule);

    void onException2(Exception e);
}
