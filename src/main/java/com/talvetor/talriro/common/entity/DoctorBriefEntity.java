/*
 * Carries one doctor's summary for the list screens, filled from a server JSON object. fromJson is
 * the full entry point: it runs parseJson for the scalar fields, then appends one PriceEntity for
 * each element of "priceList". Several getters are second names for one field: getName and
 * getDoctorName read doctorName, getTitle and getDoctorTechnicalTitle read doctorTechnicalTitle,
 * and getAvatarUrl reads doctorPhoto. A setter therefore changes what both names return. When a
 * key is missing, parsed strings become empty, numbers 0 and flags false.
 */
package com.talvetor.talriro.common.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

/** A doctor as the lists show one; the JSON keys are the field names. */
public class DoctorBriefEntity implements Serializable {
    private String doctorId;
    private String doctorName;
    private String doctorPhoto;
    private String doctorTechnicalTitle;
    private String doctorAcademicTitle;
    private String doctorGrade;
    private String hospitalId;
    private String hospitalName;
    private String deptId;
    private String deptName;
    private String feature;
    private String certifiedTag;
    private String teamName;
    private String diseaseName;
    private int diseaseVoteCount;
    /**
     * Kept as text because parseJson reads it with optString, so a JSON number such as 4.8 arrives
     * as its string form "4.8".
     */
    private String score;
    private String rating;
    private int patientCount;
    private int remainingCount;
    private int limitCount;
    private int orderCount;
    private int totalOrderCount;
    private int contract;
    private int consult;
    private String extraStateDesc;
    private boolean extraStateActive;
    private boolean follow;
    private boolean order;
    /**
     * Created empty and never replaced. fromJson only appends to it, so each call adds that
     * object's prices after any prices already held.
     */
    private List<PriceEntity> priceList = new ArrayList<PriceEntity>();

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getDoctorPhoto() {
        return doctorPhoto;
    }

    public String getAvatarUrl() {
        return doctorPhoto;
    }

    public void setDoctorPhoto(String doctorPhoto) {
        this.doctorPhoto = doctorPhoto;
    }

    public String getDoctorTechnicalTitle() {
        return doctorTechnicalTitle;
    }

    public String getTitle() {
        return doctorTechnicalTitle;
    }

    public void setDoctorTechnicalTitle(String doctorTechnicalTitle) {
        this.doctorTechnicalTitle = doctorTechnicalTitle;
    }

    /**
     * Writes the same doctorTechnicalTitle field as setDoctorTechnicalTitle, so whichever runs
     * last decides what getTitle and getDoctorTechnicalTitle return.
     */
    public void setDoctorTitle(String doctorTechnicalTitle) {
        this.doctorTechnicalTitle = doctorTechnicalTitle;
    }

    public void setDoctorAcademicTitle(String doctorAcademicTitle) {
        this.doctorAcademicTitle = doctorAcademicTitle;
    }

    public void setDoctorGrade(String doctorGrade) {
        this.doctorGrade = doctorGrade;
    }

    public String getHospitalId() {
        return hospitalId;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    /**
     * Returns deptName; there is no getDeptName, so this is the only read of the department name.
     */
    public String getDepartmentName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getFeature() {
        return feature;
    }

    /**
     * Same value as getFeature.
     */
    public String getSpeciality() {
        return feature;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }

    public String getCertifiedTag() {
        return certifiedTag;
    }

    public String getTeamName() {
        return teamName;
    }

    public String getDiseaseName() {
        return diseaseName;
    }

    public int getDiseaseVoteCount() {
        return diseaseVoteCount;
    }

    public String getScore() {
        return score;
    }

    public String getRating() {
        return rating;
    }

    public int getPatientCount() {
        return patientCount;
    }

    public int getRemainingCount() {
        return remainingCount;
    }

    public int getLimitCount() {
        return limitCount;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public int getTotalOrderCount() {
        return totalOrderCount;
    }

    public int getContract() {
        return contract;
    }

    public int getConsult() {
        return consult;
    }

    public String getExtraStateDesc() {
        return extraStateDesc;
    }

    public boolean isExtraStateActive() {
        return extraStateActive;
    }

    public boolean isFollow() {
        return follow;
    }

    public boolean isOrder() {
        return order;
    }

    public List<PriceEntity> getPriceList() {
        return priceList;
    }

    /** Fills this from the server's JSON object and returns it. */
    public DoctorBriefEntity parseJson(JSONObject o) {
        // Every key is read with a default, so a missing key never throws: strings become "", and
        // the optInt and optBoolean reads below become 0 and false. Every scalar field is
        // overwritten, even with those defaults, so parsing again replaces all earlier values.
        // priceList is left alone here; only fromJson fills it.
        doctorId = o.optString("doctorId", "");
        doctorName = o.optString("doctorName", "");
        doctorPhoto = o.optString("doctorPhoto", "");
        doctorTechnicalTitle = o.optString("doctorTechnicalTitle", "");
        doctorAcademicTitle = o.optString("doctorAcademicTitle", "");
        doctorGrade = o.optString("doctorGrade", "");
        hospitalId = o.optString("hospitalId", "");
        hospitalName = o.optString("hospitalName", "");
        deptId = o.optString("deptId", "");
        deptName = o.optString("deptName", "");
        feature = o.optString("feature", "");
        certifiedTag = o.optString("certifiedTag", "");
        teamName = o.optString("teamName", "");
        diseaseName = o.optString("diseaseName", "");
        // optInt also turns a numeric string into an int, so "diseaseVoteCount":"12" gives 12, and
        // a decimal is cut to its whole part.
        diseaseVoteCount = o.optInt("diseaseVoteCount");
        score = o.optString("score", "");
        rating = o.optString("rating", "");
        patientCount = o.optInt("patientCount");
        remainingCount = o.optInt("remainingCount");
        limitCount = o.optInt("limitCount");
        orderCount = o.optInt("orderCount");
        totalOrderCount = o.optInt("totalOrderCount");
        contract = o.optInt("contract");
        consult = o.optInt("consult");
        extraStateDesc = o.optString("extraStateDesc", "");
        extraStateActive = o.optBoolean("extraStateActive");
        follow = o.optBoolean("follow");
        order = o.optBoolean("order");
        return this;
    }

    /**
     * Parses the scalars first, then the prices. A missing or non-array "priceList" leaves the
     * list as it was.
     */
    public DoctorBriefEntity fromJson(JSONObject o) {
        parseJson(o);
        JSONArray prices = o.optJSONArray("priceList");
        if (prices != null) {
            for (int i = 0; i < prices.length(); i++) {
                // Each element is expected to be a JSON object. optJSONObject gives null for
                // anything else, and PriceEntity.fromJson then throws NullPointerException on its
                // first read.
                priceList.add(new PriceEntity().fromJson(prices.optJSONObject(i)));
            }
        }
        return this;
    }

    /** One consult type's price on a doctor, with its open state and activity icon. */
    public static class PriceEntity implements Serializable {
        /**
         * Kept as the server's text (default ""), not as a number.
         */
        private String price;
        private int consultType;
        private String activityIconUrl;
        private int openStatus;

        public String getPrice() {
            return price;
        }

        /**
         * Returns consultType, which is 0 when the key was missing.
         */
        public int getType() {
            return consultType;
        }

        public String getIconUrl() {
            return activityIconUrl;
        }

        public int getStatus() {
            return openStatus;
        }

        /** Fills this from the server's JSON object and returns it. */
        public PriceEntity fromJson(JSONObject o) {
            // Missing keys give "" for the strings and 0 for consultType and openStatus; no other
            // check is made.
            price = o.optString("price", "");
            consultType = o.optInt("consultType");
            activityIconUrl = o.optString("activityIconUrl", "");
            openStatus = o.optInt("openStatus");
            return this;
        }
    }
}
