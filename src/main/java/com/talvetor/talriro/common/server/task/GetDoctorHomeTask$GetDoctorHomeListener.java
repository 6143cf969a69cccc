package com.talvetor.talriro.common.server.task;

import com.talvetor.talriro.common.entity.DoctorHomePageEntity;

/**
 * Receives GetDoctorHomeTask's loaded doctor page or the exception that stopped it.
 */
public interface GetDoctorHomeTask$GetDoctorHomeListener {
    void onSuccess(DoctorHomePageEntity doctor);

    void onException3(Exception e);
}
