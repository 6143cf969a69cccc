/*
 * Serializable data holder for one hospital in search results. It holds display strings and lists
 * of tags, levels and specialties, plus an expanded flag. Besides accessors it converts itself in
 * two ways: toBriefEntity keeps only id and name. The static toHospital copies fields into a
 * SearchResultEntity.Hospital and parses orderCount and score into numbers.
 */
package com.talvetor.talriro.search;

import com.talvetor.talriro.appointment.hospital.HospitalBriefEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchHospEntity implements Serializable{
    /**
     * A fixed serial version lets serialized copies be read back while the class stays compatible.
     */
    private static final long serialVersionUID = -5179960282238919326L;
    private int count;
    private String hospitalId;
    private String hospitalName;
    private String hospitalLevel;
    private String hospitalPhoto;
    private String patientCount;
    private String orderCount;
    private String score;
    private List<String> tags;

    private int rank;
    /**
     * Starts false; toHospital carries it into Hospital.expanded.
     */
    private boolean expanded = false;
    private List<String> specialties;
    private List<String> levels;
    private String introduction;
    /**
     * Starts as an empty list rather than null.
     */
    private List<SearchDoctDeptResEntity> departments = new ArrayList<SearchDoctDeptResEntity>();



    public boolean isExpanded() {
        return expanded;
    }
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public List<String> getTags() {
        return tags;
    }
    public void setTags(List<String> tags) {
        this.tags = tags;
    }
    public List<String> getLevels() {
        return levels;
    }
    public void setLevels(List<String> levels) {
        this.levels = levels;
    }
    public List<String> getSpecialties() {
        return specialties;
    }
    public void setSpecialties(List<String> specialties) {
        this.specialties = specialties;
    }
    public String getIntroduction() {
        return introduction;
    }
    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }
    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public String getHospitalId() {
        return hospitalId;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalLevel(String hospitalLevel) {
        this.hospitalLevel = hospitalLevel;
    }

    public String getHospitalLevel() {
        return hospitalLevel;
    }

    public void setHospitalPhoto(String hospitalPhoto) {
        this.hospitalPhoto = hospitalPhoto;
    }

    public String getHospitalPhoto() {
        return hospitalPhoto;
    }

    public void setPatientCount(String patientCount) {
        this.patientCount = patientCount;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setOrderCount(String orderCount) {
        this.orderCount = orderCount;
    }
    public String getOrderCount() {
        return orderCount;
    }
    public void setRank(int rank) {
        this.rank = rank;
    }
    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    /**
     * Only id and name are set on the brief entity; no other field is copied.
     */
    public HospitalBriefEntity toBriefEntity(){
        HospitalBriefEntity result = new HospitalBriefEntity();
        result.setHospitalId(hospitalId);
        result.setHospitalName(hospitalName);
        return result;
    }

    /**
     * orderCount must parse as an int and score as a float. A null or non-numeric value throws
     * NumberFormatException.
     */
    public static SearchResultEntity.Hospital toHospital(SearchHospEntity entity){
        // Fields land under different names in the target: hospitalPhoto goes to address,
        // hospitalLevel to district, orderCount to level and score to website.
        SearchResultEntity.Hospital hospital = new SearchResultEntity.Hospital();
        hospital.hospitalId = entity.hospitalId;
        hospital.hospitalName = entity.hospitalName;
        hospital.address = entity.hospitalPhoto;
        hospital.district = entity.hospitalLevel;
        // Example: orderCount "12" gives level 12, and score "4.5" gives website 4.5f.
        hospital.level = Integer.valueOf(entity.orderCount);
        hospital.count = entity.count;
        hospital.website = Float.valueOf(entity.score);
        // The lists are assigned by reference, so later changes to them show in both objects.
        hospital.tags = entity.tags;
        hospital.levels = entity.levels;
        hospital.specialties = entity.specialties;
        hospital.introduction = entity.introduction;
        hospital.expanded = entity.expanded;

        return hospital;
    }
}
