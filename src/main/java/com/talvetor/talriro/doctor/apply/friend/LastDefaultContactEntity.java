package com.talvetor.talriro.doctor.apply.friend;

import java.io.Serializable;

import org.json.JSONObject;

/** The patient last chosen for a doctor; patientId is empty when there is none. */
public class LastDefaultContactEntity implements Serializable {

    String patientId = "";
    String patientName = "";

    public LastDefaultContactEntity fromJson(JSONObject json) {
        patientId = json.optString("patientId", "");
        patientName = json.optString("patientName", "");
        return this;
    }

    public String getPatientId() {
        return patientId;
    }

    public String getPatientName() {
        return patientName;
    }
}
