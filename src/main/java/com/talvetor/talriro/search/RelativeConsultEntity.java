/*
 * Reads one consult from a JSON object into private fields through fromJson and exposes them only
 * through getters. There are no setters, so an instance holds only defaults until fromJson runs.
 */
package com.talvetor.talriro.search;

import java.io.Serializable;

import org.json.JSONObject;

/** A consult in a related-consult list; the consult's id is both getId() and getConsultId(). */
public class RelativeConsultEntity implements Serializable {

    private String consultId;
    private int consultType;
    private String expertId;
    private String doctorId;
    private String areaId;
    private String authorId;
    /**
     * The empty-string defaults for title and summary apply only before fromJson; the other
     * strings start null.
     */
    private String title = "";
    private String summary = "";
    private String department;
    private String doctorLevel;
    private String doctorName;
    private String doctorPhoto;

    /**
     * Returns this, so a caller can write new RelativeConsultEntity().fromJson(json). Every field
     * is overwritten: a missing string key gives an empty string and a missing consultType gives
     * 0, so a second call replaces all earlier values.
     */
    public RelativeConsultEntity fromJson(JSONObject json) {
        consultId = json.optString("consultId");
        // consultType is an int code, 0 when absent.
        consultType = json.optInt("consultType");
        expertId = json.optString("expertId");
        doctorId = json.optString("doctorId");
        areaId = json.optString("areaId");
        authorId = json.optString("authorId");
        title = json.optString("title");
        summary = json.optString("summary");
        department = json.optString("department");
        doctorLevel = json.optString("doctorLevel");
        doctorName = json.optString("doctorName");
        doctorPhoto = json.optString("doctorPhoto");
        return this;
    }

    public String getId() {
        return consultId;
    }

    public String getConsultId() {
        return consultId;
    }

    public int getConsultType() {
        return consultType;
    }

    public String getExpertId() {
        return expertId;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public String getAreaId() {
        return areaId;
    }

    public String getAuthorId() {
        return authorId;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getDepartment() {
        return department;
    }

    public String getDoctorLevel() {
        return doctorLevel;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getDoctorPhoto() {
        return doctorPhoto;
    }
}
