package com.talvetor.talriro.search;

import java.io.Serializable;

/** A disease an expert group treats; a() and getName() both give its name. */
public class DiseaseSkill implements Serializable {

    private String diseaseId;
    private String diseaseName;

    public String getDiseaseId() {
        return diseaseId;
    }

    public void setDiseaseId(String diseaseId) {
        this.diseaseId = diseaseId;
    }

    public void setDiseaseName(String diseaseName) {
        this.diseaseName = diseaseName;
    }

    public String getName() {
        return diseaseName;
    }

    public String a() {
        return diseaseName;
    }
}
