/*
 * Holds one clinic record as plain values in memory: text fields for the notes, two ints and a
 * boolean. Each accessor stores or returns its value exactly as given, with no parsing, checks or
 * defaults beyond Java's own. Because it is Serializable, a whole record can go through Java
 * serialization, and every field type here serializes without extra work.
 */
package com.talvetor.talriro.common.entity;

import java.io.Serializable;

/** A clinic record in the list of records to choose from. */
public class DiseaseSituationEntity implements Serializable {
    private String diagnosis;
    private String condition;
    private String description;
    /**
     * Any int is accepted and no scale or range is enforced; a record whose severity was never set
     * reads 0.
     */
    private int severity;
    private String dietNote;
    /**
     * Kept as text, not a parsed date, so whatever format the caller supplies is stored unchanged.
     */
    private String onset;
    private String medication;
    private String allergy;
    /**
     * Stored as given, with no unit or range check; it starts at 0.
     */
    private int duration;
    private String history;
    private String examination;
    private String remark;
    private String exerciseNote;
    private String treatment;
    /**
     * Starts false, so a newly built record counts as unresolved until setResolved(true) is
     * called.
     */
    private boolean resolved;

    public String getDiagnosis() {
        return diagnosis;
    }

    public void setDiagnosis(String diagnosis) {
        this.diagnosis = diagnosis;
    }

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getSeverity() {
        return severity;
    }

    public void setSeverity(int severity) {
        this.severity = severity;
    }

    public String getDietNote() {
        return dietNote;
    }

    public void setDietNote(String dietNote) {
        this.dietNote = dietNote;
    }

    public String getOnset() {
        return onset;
    }

    public void setOnset(String onset) {
        this.onset = onset;
    }

    public String getMedication() {
        return medication;
    }

    public void setMedication(String medication) {
        this.medication = medication;
    }

    public String getAllergy() {
        return allergy;
    }

    public void setAllergy(String allergy) {
        this.allergy = allergy;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setHistory(String history) {
        this.history = history;
    }

    public void setExamination(String examination) {
        this.examination = examination;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setExerciseNote(String exerciseNote) {
        this.exerciseNote = exerciseNote;
    }

    public String getTreatment() {
        return treatment;
    }

    public boolean isResolved() {
        return resolved;
    }

    public void setResolved(boolean resolved) {
        this.resolved = resolved;
    }
}
