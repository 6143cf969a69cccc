/*
 * Lets the doctor list report a tapped doctor and the loaded total count to its host.
 */
package com.talvetor.talriro.appointment.department;

import com.talvetor.talriro.common.entity.DoctorBriefEntity;

public interface DepartmentDoctorFragment$DoctorClickListener {

    void onDoctorClicked(DoctorBriefEntity doctor);

    void onCountChanged(int count);
}
