/*
 * Mutable holder for a hospital's fields, with plain getters and setters and no validation.
 * Because it is Serializable, it can travel in an Intent or a Bundle.
 */
package com.talvetor.talriro.patientcase;

import java.io.Serializable;

/** A hospital in the case form's hospital search. */
public class Hospital implements Serializable {

    /**
     * Every String field starts as null until its setter runs; nothing in this class fills the
     * fields from JSON.
     */
    private String id;
    private String name;
    private String address;
    private String telephone;
    private String grade;
    private String imageUrl;
    /**
     * The numeric fields latitude, longitude and level default to 0 when no setter is called, so a
     * zero cannot be told apart from a value that was never set.
     */
    private double latitude;
    private double longitude;
    private int level;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
