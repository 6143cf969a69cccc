/*
 * Pairs one hospital with one of the doctor's departments in it and with the doctor's id. Its
 * getters read ids, names and the contract flag through the two entities on each call.
 * ScheduleSetHelper fills schedules when the set is selected.
 */
package com.talvetor.talriro.appointment.doctor;

import com.talvetor.talriro.common.entity.DoctorHomePageEntity;
import com.talvetor.talriro.common.entity.Schedule;

import java.io.Serializable;
import java.util.List;

/**
 * One hospital department where the doctor works, with its time slots once loaded.
 */
public class ScheduleSet implements Serializable {
    private final DoctorHomePageEntity.DoctorHospital hospital;
    private final DoctorHomePageEntity.DoctorDeptertment department;
    private final String doctorId;
    /**
     * Left out of serialization, so a copied or restored set has null here until selectSet fills
     * it again.
     */
    transient List<? extends Schedule> schedules;

    public ScheduleSet(DoctorHomePageEntity.DoctorHospital hospital, DoctorHomePageEntity.DoctorDeptertment department,
            String doctorId) {
        this.hospital = hospital;
        this.department = department;
        this.doctorId = doctorId;
    }

    public String getHospitalId() { return hospital.getHospitalId(); }
    public String getHospitalName() { return hospital.getHospitalName(); }
    public String getDepartmentId() { return department.getDeptId(); }
    public String getDepartmentName() { return department.getDeptName(); }
    public String getDoctorId() { return doctorId; }
    public boolean isContractActive() { return department.isContractActive(); }
}
