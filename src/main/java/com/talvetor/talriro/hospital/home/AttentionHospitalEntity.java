/*
 * Holds one hospital's display data as a Serializable bean so it can travel in an Intent or Bundle
 * extra. This covers name, level, address, phone, image, follower count, follow state, description
 * and rank. Unset strings stay null, the count and rank default to 0, and followed defaults to
 * false.
 */
package com.talvetor.talriro.hospital.home;

import java.io.Serializable;

public class AttentionHospitalEntity implements Serializable {
    /**
     * Fixed at 1 so serialized instances stay readable while the field set remains compatible.
     */
    private static final long serialVersionUID = 1L;

    private String hospitalCode;

    private String name;

    private String level;

    private String address;

    private String phone;

    private String image;

    private int attentionCount;

    /**
     * Follow state of this hospital, false until set.
     */
    private boolean followed;

    private String description;

    /**
     * Ordering value, 0 until set.
     */
    private int rank;

    public void setHospitalCode(String hospitalCode) {
        this.hospitalCode = hospitalCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAttentionCount(int attentionCount) {
        this.attentionCount = attentionCount;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

}
