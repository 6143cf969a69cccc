/*
 * Mutable holder for a symptom's id, name and description, filled only through setters. There is
 * no parsing, and every field is null until its setter runs.
 */
package com.talvetor.talriro.patientcase;

import java.io.Serializable;

/** A symptom of a case's main complaint. */
public class SymptomEntity implements Serializable {

    private String symptomId;
    private String name;
    private String description;

    public void setSymptomId(String symptomId) {
        this.symptomId = symptomId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
