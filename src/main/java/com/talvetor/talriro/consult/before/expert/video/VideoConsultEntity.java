/*
 * Models one entry of the user's video consult list, with read-only getters. parseJson fills the
 * instance from a JSON object and returns it for chaining. Every field is optional: numbers
 * missing from the object become 0 and missing strings become empty strings.
 */
package com.talvetor.talriro.consult.before.expert.video;

import java.io.Serializable;

import org.json.JSONObject;

/** One video consult order in the user's list; the fee is in fen. */
public class VideoConsultEntity implements Serializable {

    private long consultId;
    private long orderId;
    private int status;
    private int consultType;
    private int fee;
    private int duration;
    private String consultTime;
    private String doctorName;
    private String doctorPhoto;
    private String departmentName;
    private String hospitalName;
    private String patientName;

    /**
     * Overwrites every field on each call, so reusing an instance leaves nothing from the previous
     * parse.
     */
    public VideoConsultEntity parseJson(JSONObject json) {
        consultId = json.optLong("consultId");
        // Falls back to the consult id just read, so a JSON object with consultId 42 and no
        // orderId gives orderId 42. With neither key both are 0.
        orderId = json.optLong("orderId", consultId);
        status = json.optInt("status");
        consultType = json.optInt("consultType");
        fee = json.optInt("fee");
        duration = json.optInt("duration");
        consultTime = json.optString("consultTime");
        doctorName = json.optString("doctorName");
        doctorPhoto = json.optString("doctorPhoto");
        departmentName = json.optString("departmentName");
        hospitalName = json.optString("hospitalName");
        patientName = json.optString("patientName");
        return this;
    }

    public long getConsultId() {
        return consultId;
    }

    public long getOrderId() {
        return orderId;
    }

    public int getStatus() {
        return status;
    }

    public int getConsultType() {
        return consultType;
    }

    public int getFee() {
        return fee;
    }

    public int getDuration() {
        return duration;
    }

    public String getConsultTime() {
        return consultTime;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getDoctorPhoto() {
        return doctorPhoto;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public String getPatientName() {
        return patientName;
    }
}
