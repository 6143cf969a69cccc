/*
 * Holds one hospital's data as a serializable bean, filled and read only through its setters and
 * getters. Most accessor pairs store into a field with a different name, so the field a getter
 * reads often does not match its own name. Several getters near the end read the same fields as
 * earlier getters. This gives a second name for the same value, so writing through one accessor
 * changes what another returns.
 */
package com.talvetor.talriro.hospital.home;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HospitalEntity implements Serializable {

    /**
     * Fixed so stored or passed serialized instances still load after the class changes; changing
     * it makes older serialized data fail to deserialize.
     */
    private static final long serialVersionUID = -453518509087369444L;

    /**
     * These three plain String fields hold values written by setName, setGrade and setPhone. The
     * list getters use the separate pictureList, tagList and serviceList fields instead.
     */
    private String   pictures;
    private List<String> pictureList;
    private String   tags;
    private List<String> tagList;
    private String   services;
    private List<String> serviceList;
    private String   description;
    private String   intro;
    /**
     * Holds the introduction text through setIntroduction; it has no link to isCollected, which
     * reads collectedFlag.
     */
    private String   collected;
    /**
     * Starts false, so isCollected returns false until setCollected is called.
     */
    private boolean  collectedFlag                                   = false;
    private String   name;
    private String   grade;
    private String   address;
    private String   code;

    private int      score;
    private int      visitCount;
    private String   notice;
    private String   city;
    private String   district;
    private long     updateTime;
    private String   schedule;
    private ArrayList<HospitalModules> modules;

    private String   brief;

    private String   fax;

    private int      level;

    /**
     * Returns the same list object given to setPictures, or null if none was set, so changes made
     * through either reference show in both.
     */
    public List<String> getPictures() {
        return pictureList;
    }

    public void setPictures(List<String> pictures) {
        this.pictureList = pictures;
    }

    public List<String> getTags() {
        return tagList;
    }

    public void setTags(List<String> tags) {
        this.tagList = tags;
    }

    public List<String> getServices() {
        return serviceList;
    }

    public void setServices(List<String> services) {
        this.serviceList = services;
    }

    /**
     * Reads intro, not the description field; that field is written by setAddress.
     */
    public String getDescription() {
        return intro;
    }

    public void setDescription(String description) {
        this.intro = description;
    }

    public boolean isCollected() {
        return collectedFlag;
    }

    public void setCollected(boolean collected) {
        this.collectedFlag = collected;
    }

    /**
     * The name is kept in the pictures String field.
     */
    public String getName() {
        return pictures;
    }

    public void setName(String name) {
        this.pictures = name;
    }

    /**
     * The grade is kept in the tags String field.
     */
    public String getGrade() {
        return tags;
    }

    public void setGrade(String grade) {
        this.tags = grade;
    }

    public void setPhone(String services) {
        this.services = services;
    }

    /**
     * Reads the description field, the same one getShortName returns. After setAddress("X"), both
     * getAddress() and getShortName() return "X".
     */
    public String getAddress() {
        return description;
    }

    public void setAddress(String address) {
        this.description = address;
    }

    public String getIntroduction() {
        return collected;
    }

    public void setIntroduction(String introduction) {
        this.collected = introduction;
    }

    /**
     * The logo is kept in the name field, so getName does not return it.
     */
    public String getLogo() {
        return name;
    }

    public void setLogo(String logo) {
        this.name = logo;
    }

    /**
     * The website is kept in grade; getGrade reads tags instead.
     */
    public String getWebsite() {
        return grade;
    }

    public void setWebsite(String website) {
        this.grade = website;
    }

    /**
     * The area is kept in the address field.
     */
    public String getArea() {
        return address;
    }

    public void setArea(String area) {
        this.address = area;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public int getVisitCount() {
        return visitCount;
    }

    public void setVisitCount(int visitCount) {
        this.visitCount = visitCount;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setUpdateTime(long time) {
        this.updateTime = time;
    }

    public String getSchedule() {
        return schedule;
    }

    public void setSchedule(String schedule) {
        this.schedule = schedule;
    }

    public ArrayList<HospitalModules> getModules() {
        return modules;
    }

    public void setModules(ArrayList<HospitalModules> modules) {
        this.modules = modules;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    // The hospital lists (fetchHospitalListPage) keep the photo in district, the order count in
    // brief, the comment count in level, the short name in description, the feature departments in
    // pictures and the name prefixes in services.
    public String getPhotoUrl() { return district; }
    /**
     * Returns brief, the same value as getBrief.
     */
    public String getFee() { return brief; }
    /**
     * Returns level, the same int as getLevel.
     */
    public int getDistance() { return level; }
    public List<String> getFeatures() { return getPictures(); }
    /**
     * Returns the description field, the same value getAddress returns.
     */
    public String getShortName() { return description; }
    /**
     * Returns the same list reference as getServices.
     */
    public List<String> getClassTags() { return getServices(); }
}
