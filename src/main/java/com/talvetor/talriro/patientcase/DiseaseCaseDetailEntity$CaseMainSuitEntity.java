/*
 * Holds the main complaint part of a record and is filled from JSON by parseJson. symptomList
 * starts as an empty list and parseJson appends one SymptomEntity per array element, so the list
 * is not null for bindDetail. Parsing twice into the same instance adds the entries a second time.
 */
package com.talvetor.talriro.patientcase;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 主症
 */
public class DiseaseCaseDetailEntity$CaseMainSuitEntity implements Serializable {

    private static final long serialVersionUID = 6150525777123760214L;
    public int illnessState; // (int) 疾病状态
    public String diseaseName; // (String) 疾病名称
    public String symptom; // (String) 症状
    public String mainSuitPic; // (String) 症状图片信息
    public ArrayList<SymptomEntity> symptomList = new ArrayList<SymptomEntity>();

    public DiseaseCaseDetailEntity$CaseMainSuitEntity parseJson(JSONObject json) {
        illnessState = json.optInt("illnessState", 2);
        diseaseName = json.optString("diseaseName");
        symptom = json.optString("symptom");
        mainSuitPic = json.optString("mainSuitPic");
        // optJSONArray returns null for a missing or non-array value, which leaves the list empty.
        JSONArray jsonArray = json.optJSONArray("symptomList");
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject symptomJson = jsonArray.optJSONObject(i);

                SymptomEntity symptom = new SymptomEntity();
                symptom.setSymptomId(symptomJson.optString("symptomId"));
                symptom.setName(symptomJson.optString("name"));
                symptomList.add(symptom);
            }
        }

        return this;
    }

}
