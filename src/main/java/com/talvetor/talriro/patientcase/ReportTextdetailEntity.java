/*
 * Reads four header fields of a lab report from JSON through the static factory fromJson and
 * exposes them read-only. The JSON keys are hospitalName, departName, doctorName and samplingTime.
 */
package com.talvetor.talriro.patientcase;

import java.io.Serializable;

import org.json.JSONObject;

/** A lab report's header as the case form takes it over. */
public class ReportTextdetailEntity implements Serializable {

    private String hospitalName;
    private String departName;
    private String doctorName;
    private String samplingTime;

    public static ReportTextdetailEntity fromJson(JSONObject json) {
        ReportTextdetailEntity entity = new ReportTextdetailEntity();
        entity.hospitalName = json.optString("hospitalName");
        entity.departName = json.optString("departName");
        entity.doctorName = json.optString("doctorName");
        // samplingTime is kept as the raw string from the JSON, with no date parsing; a missing
        // key gives an empty string.
        entity.samplingTime = json.optString("samplingTime");
        return entity;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public String getDepartName() {
        return departName;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getSamplingTime() {
        return samplingTime;
    }
}
