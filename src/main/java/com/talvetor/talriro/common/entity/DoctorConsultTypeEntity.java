/*
 * Holds what a doctor offers for four consult kinds: image, phone, video and online. Each kind has
 * an open flag, a current and an original price as ints, and a discount type and icon. All kinds
 * but phone add a discount count, and video and online also add a consult count. A further group
 * (consultType, openStatus, price, originalPrice, discountFlag) is tied to no kind. parseJson is
 * the only bulk input: it fills every field from the JSON key of the same name and returns this.
 * The only setters are the four open flags, and some getters are second names for one field.
 */
package com.talvetor.talriro.common.entity;

import java.io.Serializable;
import org.json.JSONObject;

/** The consult types a doctor offers, each with its state, price and discount; the JSON keys are the field names. */
public class DoctorConsultTypeEntity implements Serializable {
    private boolean imageConsultOpen;
    /**
     * Prices are ints read with optInt, so a decimal such as 19.9 is stored as 19 and a missing
     * key as 0; no unit is applied.
     */
    private int imagePrice;
    /**
     * Nothing ties this to imagePrice; the two are read independently, so it may be lower than,
     * equal to or higher than it.
     */
    private int imageOriginalPrice;
    private int imageDiscountType;
    private String imageDiscountIconUrl;
    private int imageDiscountCount;
    private boolean phoneConsultOpen;
    private int phonePrice;
    private int phoneOriginalPrice;
    private int phoneDiscountType;
    private String phoneDiscountIconUrl;
    private boolean videoConsultOpen;
    private int videoPrice;
    private int videoOriginalPrice;
    private int videoDiscountType;
    private String videoDiscountIconUrl;
    private int videoDiscountCount;
    private int videoConsultCount;
    private boolean onlineConsultOpen;
    private int onlinePrice;
    private int onlineOriginalPrice;
    private int onlineDiscountType;
    private String onlineDiscountIconUrl;
    private int onlineDiscountCount;
    private int onlineConsultCount;
    private boolean phoneCallEnabled;
    /**
     * This group is read from top-level keys alongside the per-kind ones and is not derived from
     * them.
     */
    private int consultType;
    private int openStatus;
    private int price;
    private int originalPrice;
    private int discountFlag;

    public boolean isImageConsultOpen() {
        return imageConsultOpen;
    }

    /**
     * Changes only the flag. A later parseJson overwrites it with the JSON value, or with false if
     * the key is missing.
     */
    public void setImageConsultOpen(boolean imageConsultOpen) {
        this.imageConsultOpen = imageConsultOpen;
    }

    public int getImagePrice() {
        return imagePrice;
    }

    /**
     * Same field as getImagePrice; the phone, video and online pairs below follow the same
     * pattern.
     */
    public int getImageConsultPrice() {
        return imagePrice;
    }

    public int getImageOriginalPrice() {
        return imageOriginalPrice;
    }

    public int getImageDiscountType() {
        return imageDiscountType;
    }

    public String getImageDiscountIconUrl() {
        return imageDiscountIconUrl;
    }

    public int getImageDiscountCount() {
        return imageDiscountCount;
    }

    public boolean isPhoneConsultOpen() {
        return phoneConsultOpen;
    }

    public void setPhoneConsultOpen(boolean phoneConsultOpen) {
        this.phoneConsultOpen = phoneConsultOpen;
    }

    public int getPhonePrice() {
        return phonePrice;
    }

    public int getPhoneConsultPrice() {
        return phonePrice;
    }

    public int getPhoneOriginalPrice() {
        return phoneOriginalPrice;
    }

    public int getPhoneDiscountType() {
        return phoneDiscountType;
    }

    public String getPhoneDiscountIconUrl() {
        return phoneDiscountIconUrl;
    }

    public boolean isVideoConsultOpen() {
        return videoConsultOpen;
    }

    public void setVideoConsultOpen(boolean videoConsultOpen) {
        this.videoConsultOpen = videoConsultOpen;
    }

    public int getVideoPrice() {
        return videoPrice;
    }

    public int getVideoConsultPrice() {
        return videoPrice;
    }

    public int getVideoOriginalPrice() {
        return videoOriginalPrice;
    }

    public int getVideoDiscountType() {
        return videoDiscountType;
    }

    public String getVideoDiscountIconUrl() {
        return videoDiscountIconUrl;
    }

    public int getVideoDiscountCount() {
        return videoDiscountCount;
    }

    public int getVideoConsultCount() {
        return videoConsultCount;
    }

    public boolean isOnlineConsultOpen() {
        return onlineConsultOpen;
    }

    public void setOnlineConsultOpen(boolean onlineConsultOpen) {
        this.onlineConsultOpen = onlineConsultOpen;
    }

    public int getOnlinePrice() {
        return onlinePrice;
    }

    public int getOnlineConsultPrice() {
        return onlinePrice;
    }

    public int getOnlineOriginalPrice() {
        return onlineOriginalPrice;
    }

    public int getOnlineDiscountType() {
        return onlineDiscountType;
    }

    public String getOnlineDiscountIconUrl() {
        return onlineDiscountIconUrl;
    }

    public int getOnlineDiscountCount() {
        return onlineDiscountCount;
    }

    public int getOnlineConsultCount() {
        return onlineConsultCount;
    }

    public boolean isPhoneCallEnabled() {
        return phoneCallEnabled;
    }

    /**
     * Same field as isPhoneCallEnabled.
     */
    public boolean isPhoneReserved() {
        return phoneCallEnabled;
    }

    public int getConsultType() {
        return consultType;
    }

    public int getOpenStatus() {
        return openStatus;
    }

    public int getPrice() {
        return price;
    }

    public int getOriginalPrice() {
        return originalPrice;
    }

    public int getDiscountFlag() {
        return discountFlag;
    }

    /** Fills this from the server's JSON object and returns it. */
    public DoctorConsultTypeEntity parseJson(JSONObject o) {
        // Every field is assigned, so one call replaces all earlier values. Missing keys give
        // false, 0 or "" rather than throwing.
        imageConsultOpen = o.optBoolean("imageConsultOpen");
        imagePrice = o.optInt("imagePrice");
        imageOriginalPrice = o.optInt("imageOriginalPrice");
        imageDiscountType = o.optInt("imageDiscountType");
        imageDiscountIconUrl = o.optString("imageDiscountIconUrl", "");
        imageDiscountCount = o.optInt("imageDiscountCount");
        phoneConsultOpen = o.optBoolean("phoneConsultOpen");
        phonePrice = o.optInt("phonePrice");
        phoneOriginalPrice = o.optInt("phoneOriginalPrice");
        phoneDiscountType = o.optInt("phoneDiscountType");
        // Unlike image, video and online, phone reads no discount count, and neither phone nor
        // image reads a consult count.
        phoneDiscountIconUrl = o.optString("phoneDiscountIconUrl", "");
        videoConsultOpen = o.optBoolean("videoConsultOpen");
        videoPrice = o.optInt("videoPrice");
        videoOriginalPrice = o.optInt("videoOriginalPrice");
        videoDiscountType = o.optInt("videoDiscountType");
        videoDiscountIconUrl = o.optString("videoDiscountIconUrl", "");
        videoDiscountCount = o.optInt("videoDiscountCount");
        videoConsultCount = o.optInt("videoConsultCount");
        onlineConsultOpen = o.optBoolean("onlineConsultOpen");
        onlinePrice = o.optInt("onlinePrice");
        onlineOriginalPrice = o.optInt("onlineOriginalPrice");
        onlineDiscountType = o.optInt("onlineDiscountType");
        onlineDiscountIconUrl = o.optString("onlineDiscountIconUrl", "");
        onlineDiscountCount = o.optInt("onlineDiscountCount");
        onlineConsultCount = o.optInt("onlineConsultCount");
        phoneCallEnabled = o.optBoolean("phoneCallEnabled");
        consultType = o.optInt("consultType");
        openStatus = o.optInt("openStatus");
        // Same int handling as the per-kind prices: decimals are cut and a missing key gives 0.
        price = o.optInt("price");
        originalPrice = o.optInt("originalPrice");
        discountFlag = o.optInt("discountFlag");
        // Returns this so a freshly built instance can be parsed and used in one expression.
        return this;
    }
}
