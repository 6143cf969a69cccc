/*
 * Callback run after each consult-type load, receiving the result or an all-closed placeholder.
 */
package com.talvetor.talriro.doctor.consult;

import com.talvetor.talriro.common.entity.DoctorConsultTypeEntity;

public interface DoctorConsultConfigureFragment$IConsultType {
    void onConsultTypeLoaded(DoctorConsultTypeEntity consultTypeEntity);
}
