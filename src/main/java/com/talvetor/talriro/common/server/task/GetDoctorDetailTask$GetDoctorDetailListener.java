package com.talvetor.talriro.common.server.task;

import com.talvetor.talriro.common.entity.DoctorHomePageEntity;

/**
 * Callback for GetDoctorDetailTask: the assembled doctor page on success, or a bare failure
 * signal.
 */
public interface GetDoctorDetailTask$GetDoctorDetailListener {
    public void onSuccess(DoctorHomePageEntity doctor);

    public void onFailure();

}
