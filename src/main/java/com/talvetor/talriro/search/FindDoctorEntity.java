package com.talvetor.talriro.search;

import java.io.Serializable;

/** The doctor found by a mobile number: the expert id opens the doctor's home page. */
public class FindDoctorEntity implements Serializable {

    private String expertId = "";
    private String hospitalId;

    public void setExpertId(String expertId) {
        this.expertId = expertId;
    }

    public String getDoctorId() {
        return expertId;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public String getHospitalId() {
        return hospitalId;
    }
}
