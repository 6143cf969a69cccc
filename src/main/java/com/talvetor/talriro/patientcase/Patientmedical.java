/*
 * Holds a disease id and name read from JSON by the static fromJson. A missing key leaves that
 * field as an empty string, and there are no setters, so the values stay as read.
 */
package com.talvetor.talriro.patientcase;

import java.io.Serializable;

import org.json.JSONObject;

/** The disease of a visit the patient is asked to comment on. */
public class Patientmedical implements Serializable {

    private String diseaseId;
    private String diseaseName;

    public static Patientmedical fromJson(JSONObject json) {
        Patientmedical entity = new Patientmedical();
        entity.diseaseId = json.optString("diseaseId");
        entity.diseaseName = json.optString("diseaseName");
        return entity;
    }

    public String getDiseaseId() {
        return diseaseId;
    }

    public String getDiseaseName() {
        return diseaseName;
    }
}
