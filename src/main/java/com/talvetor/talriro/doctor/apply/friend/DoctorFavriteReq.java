/*
 * Collects the check-in fields, which code in the same package sets directly, and turns them into
 * a JSON object with one key per field. images holds the uploaded image URLs as one
 * comma-separated string, as the check-in form fills it.
 */
package com.talvetor.talriro.doctor.apply.friend;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/** The request to become a doctor's patient: who, which disease, the description and its images. */
public class DoctorFavriteReq implements Serializable {

    String doctorId;
    String doctorUserId;
    String patientId;
    String diseaseId;
    String diseaseName;
    String description;
    String images;

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        // JSONObject.put with a null value removes the key, so fields left unset are absent from
        // the JSON rather than sent as null.
        json.put("doctorId", doctorId);
        json.put("doctorUserId", doctorUserId);
        json.put("patientId", patientId);
        json.put("diseaseId", diseaseId);
        json.put("diseaseName", diseaseName);
        json.put("description", description);
        json.put("images", images);
        return json;
    }
}
