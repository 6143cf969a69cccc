/*
 * Holds one follow-up doctor record, filled from a JSON object by fillFromJson, which returns the
 * entity itself for chaining.
 */
package com.talvetor.talriro.consult.after.followupvisit;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFollowUpListEntity {
    public long patientId;
    public long doctorUserId;
    public String doctorId;
    public String doctorName;
    public String doctorHeadPhoto;
    public String doctorTitle;
    public String hospitalName;
    public String departmentName;
    
    /**
     * A missing or non-numeric patientId or doctorUserId throws JSONException. The string fields
     * use optString, which yields an empty string when a key is absent.
     */
    public MyFollowUpListEntity fillFromJson(JSONObject json) throws JSONException{
        this.patientId = json.getLong("patientId");
        this.doctorUserId = json.getLong("doctorUserId");
        this.doctorId = json.optString("doctorId");
        this.doctorName = json.optString("doctorName");
        this.doctorHeadPhoto = json.optString("doctorHeadPhoto");
        this.doctorTitle = json.optString("doctorTechicalTitle");
        this.hospitalName = json.optString("hospitalName");
        this.departmentName = json.optString("departmentName");
        return this;
    }
}
