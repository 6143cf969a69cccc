package com.talvetor.talriro.hospital.prescription;

import org.json.JSONObject;

import java.io.Serializable;

public class PrescriptionListEntity implements Serializable {
    private String recipeId;
    private String doctorName;
    private String chargeTime;

    public PrescriptionListEntity(JSONObject json) {
        recipeId = json.optString("recipeId");
        doctorName = json.optString("doctorName");
        chargeTime = json.optString("chargeTime");
    }

    public String getRecipeId() { return recipeId; }
    public String getDoctorName() { return doctorName; }
    public String getChargeTime() { return chargeTime; }
}
