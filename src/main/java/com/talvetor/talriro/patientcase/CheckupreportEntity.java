/*
 * Holds four header fields of a checkup report, read from JSON by the static fromJson. They are
 * exposed only through getters, so an instance does not change once it is built.
 */
package com.talvetor.talriro.patientcase;

import java.io.Serializable;

import org.json.JSONObject;

/** A checkup report's header as the case form takes it over. */
public class CheckupreportEntity implements Serializable {

    private String hospitalName;
    private String departmentName;
    private String doctorName;
    private String checkupDate;

    /**
     * optString gives an empty string for a missing key, so a field that was absent in the JSON
     * reads as empty rather than null.
     */
    public static CheckupreportEntity fromJson(JSONObject json) {
        CheckupreportEntity entity = new CheckupreportEntity();
        entity.hospitalName = json.optString("hospitalName");
        entity.departmentName = json.optString("departmentName");
        entity.doctorName = json.optString("doctorName");
        entity.checkupDate = json.optString("checkupDate");
        return entity;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getCheckupDate() {
        return checkupDate;
    }
}
