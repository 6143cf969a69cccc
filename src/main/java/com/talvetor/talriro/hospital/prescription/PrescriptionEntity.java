package com.talvetor.talriro.hospital.prescription;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PrescriptionEntity implements Serializable {
    private String patientId;
    private String patientName;
    private List<PrescriptionListEntity> recipes = new ArrayList<PrescriptionListEntity>();

    public PrescriptionEntity(JSONObject json) {
        patientId = json.optString("patientId");
        patientName = json.optString("patientName");
        JSONArray array = json.optJSONArray("recipeList");
        for (int i = 0; array != null && i < array.length(); i++) {
            recipes.add(new PrescriptionListEntity(array.optJSONObject(i)));
        }
    }

    public String getPatientId() { return patientId; }
    public String getPatientName() { return patientName; }
    public List<PrescriptionListEntity> getRecipes() { return recipes; }
}
