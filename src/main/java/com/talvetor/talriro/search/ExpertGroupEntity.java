/*
 * Holds one expert team's data, set through setters and read through getters. Several getters are
 * named differently from their fields: getName returns teamName, getDescription the introduction,
 * getPhoto the lead doctor's photo, getSkills diseaseSkills and getHomeUrl url.
 */
package com.talvetor.talriro.search;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ExpertGroupEntity implements Serializable {

    /**
     * teamId is a long, while the lead doctor's id is a string.
     */
    private long teamId;
    private String teamName;
    private String teamIntroduction;
    private String leadDoctorId;
    private String leadDoctorPhoto;
    /**
     * Both lists start empty, so their getters return an empty list rather than null until a
     * setter runs. The setters store the caller's list itself, so later changes the caller makes
     * show here, and passing null makes the getter return null.
     */
    private List<String> memberPhotos = new ArrayList<String>();
    private List<DiseaseSkill> diseaseSkills = new ArrayList<DiseaseSkill>();
    private int number;
    private String url;

    public void setTeamId(long teamId) {
        this.teamId = teamId;
    }

    public long getTeamId() {
        return teamId;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public String getName() {
        return teamName;
    }

    public void setTeamIntroduction(String teamIntroduction) {
        this.teamIntroduction = teamIntroduction;
    }

    public String getDescription() {
        return teamIntroduction;
    }

    public void setLeadDoctorId(String leadDoctorId) {
        this.leadDoctorId = leadDoctorId;
    }

    public String getLeadDoctorId() {
        return leadDoctorId;
    }

    public void setLeadDoctorPhoto(String leadDoctorPhoto) {
        this.leadDoctorPhoto = leadDoctorPhoto;
    }

    public String getPhoto() {
        return leadDoctorPhoto;
    }

    public void setMemberPhotos(List<String> memberPhotos) {
        this.memberPhotos = memberPhotos;
    }

    public List<String> getMemberPhotos() {
        return memberPhotos;
    }

    public void setDiseaseSkills(List<DiseaseSkill> diseaseSkills) {
        this.diseaseSkills = diseaseSkills;
    }

    public List<DiseaseSkill> getSkills() {
        return diseaseSkills;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getNumber() {
        return number;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getHomeUrl() {
        return url;
    }
}
