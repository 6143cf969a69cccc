/*
 * Holds one case as the server returns it and builds it from JSON. fromJson reads every key with
 * the optional getters, so an absent key becomes 0 or an empty string rather than an error. A null
 * object yields an entity with every field left at its default. The load task reads disease, text,
 * pictures, patient id and symptoms from it.
 */
package com.talvetor.talriro.patientcase;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DiseaseSituationSubmitEntity implements Serializable {

    private int illnessState;
    private String diseaseId;
    private String diseaseName;
    private String symptom;
    private String mainSuitPic;
    private int firstVisit;
    private int mainSuitType;
    private String mainSuitValue;
    private long patientId;
    /**
     * Stays null when the JSON has no symptomList array, and is an empty list when the array is
     * empty.
     */
    private ArrayList<SymptomEntity> symptomList;

    private static final long serialVersionUID = 1716659518009240500L;

    public ArrayList<SymptomEntity> getSymptomList() {
        return symptomList;
    }

    public void setSymptomList(ArrayList<SymptomEntity> symptomList) {
        this.symptomList = symptomList;
    }

    public void setIllnessState(int illnessState) {
        this.illnessState = illnessState;
    }

    public String getDiseaseId() {
        return diseaseId;
    }

    public void setDiseaseId(String diseaseId) {
        this.diseaseId = diseaseId;
    }

    public String getDiseaseName() {
        return diseaseName;
    }

    public void setDiseaseName(String diseaseName) {
        this.diseaseName = diseaseName;
    }

    public String getSymptom() {
        return symptom;
    }

    public void setSymptom(String symptom) {
        this.symptom = symptom;
    }

    public String getMainSuitPic() {
        return mainSuitPic;
    }

    public void setMainSuitPic(String mainSuitPic) {
        this.mainSuitPic = mainSuitPic;
    }

    public void setFirstVisit(int firstVisit) {
        this.firstVisit = firstVisit;
    }

    public void setMainSuitType(int mainSuitType) {
        this.mainSuitType = mainSuitType;
    }

    public void setMainSuitValue(String mainSuitValue) {
        this.mainSuitValue = mainSuitValue;
    }

    public long getPatientId() {
        return patientId;
    }

    public void setPatientId(long patientId) {
        this.patientId = patientId;
    }

    public static DiseaseSituationSubmitEntity fromJson(JSONObject jo) {
        DiseaseSituationSubmitEntity e = new DiseaseSituationSubmitEntity();
        if (jo != null) {

            e.setIllnessState(jo.optInt("illnessState"));
            e.setDiseaseId(jo.optString("diseaseId"));
            e.setDiseaseName(jo.optString("diseaseName"));
            e.setFirstVisit(jo.optInt("isFirstVisit"));
            e.setMainSuitPic(jo.optString("mainSuitPic"));
            e.setMainSuitType(jo.optInt("mainSuitType"));
            e.setMainSuitValue(jo.optString("mainSuitValue"));
            e.setSymptom(jo.optString("symptom"));
            // 0 marks an unknown patient; the load task then falls back to the intent's patient
            // id.
            e.setPatientId(jo.optLong("patientId", 0L));
            ArrayList<SymptomEntity> symptomList = new ArrayList<>();

            JSONArray symptomArray = jo.optJSONArray("symptomList");
            if (symptomArray != null) {
                for (int i = 0; i < symptomArray.length(); i++) {
                    JSONObject symptomJo = symptomArray.optJSONObject(i);
                    SymptomEntity symptomEntity = new SymptomEntity();
                    // The server's symptomId goes into name and its name into description.
                    // Matching against the symptom list by name therefore compares ids, while the
                    // tags display the description.
                    symptomEntity.setName(symptomJo.optString("symptomId"));
                    symptomEntity.setDescription(symptomJo.optString("name"));
                    symptomList.add(symptomEntity);
                }
                e.setSymptomList(symptomList);
            }
        }
        return e;
    }
}
