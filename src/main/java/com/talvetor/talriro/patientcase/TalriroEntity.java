/*
 * Mutable holder for one clinic record: hospital, department, doctor, date, time, state and a
 * sequence number. Fields are filled through setters and read through getters. Date and time are
 * kept as separate strings, with no parsing.
 */
package com.talvetor.talriro.patientcase;

import java.io.Serializable;

/** A clinic record the user adds to a patient case. */
public class TalriroEntity implements Serializable {

    private String orderId;
    private String hospitalName;
    private String departmentName;
    private String doctorName;
    /**
     * clinicDate and clinicTime are stored exactly as given, so the caller decides their format.
     */
    private String clinicDate;
    private String clinicTime;
    private String remark;
    /**
     * state is a free-form string, and this class attaches no meaning to its values.
     */
    private String state;
    /**
     * seqNo is a primitive int, so a record whose sequence number was never set reads 0 rather
     * than null.
     */
    private int seqNo;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getClinicDate() {
        return clinicDate;
    }

    public void setClinicDate(String clinicDate) {
        this.clinicDate = clinicDate;
    }

    public String getClinicTime() {
        return clinicTime;
    }

    public void setClinicTime(String clinicTime) {
        this.clinicTime = clinicTime;
    }

    public String getRemark() {
        return remark;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public int getSeqNo() {
        return seqNo;
    }

    public void setSeqNo(int seqNo) {
        this.seqNo = seqNo;
    }
}
