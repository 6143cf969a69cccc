/*
 * Holds one consult order from the server, filled in place by fromJson and then read through
 * getters, mainly by the list fragment's status task, which uses the status, business type,
 * disease name, patient name and the two ask counters.
 */
package com.talvetor.talriro.consult.before.alldepartment.image;

import org.json.JSONObject;

/**
 * 咨询信息
 */
public class BeforeOrderInfo {

    private long consultId;
    private String consultOrderId;
    private int businessType;
    private String diseaseName;
    private int status;
    private int isPay;
    private int surplusAskNum;
    private int source;
    private String doctorId;
    private String doctorName;
    private String content;
    private int refundType;
    private int isLimitAskNum;
    private long patientId;
    private String patientName;
    private String doctorPhoto;
    private String patientAreaName;
    private int closeType;
    private String departmentName;
    /**
     * doctorUserId is the only public field; fromJson sets it like the rest.
     */
    public long doctorUserId;

    /**
     * Compared with 1 by the list fragment to decide whether surplusAskNum limits further
     * questions.
     */
    public int getIsLimitAskNum() {
        return isLimitAskNum;
    }

    public int getRefundType() {
        return refundType;
    }

    public long getConsultId() {
        return consultId;
    }

    public int getBusinessType() {
        return businessType;
    }

    public int getStatus() {
        return status;
    }

    public int getIsPay() {
        return isPay;
    }

    public int getSurplusAskNum() {
        return surplusAskNum;
    }

    public String getDoctorPhoto() {
        return doctorPhoto;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public String getContent() {
        return content;
    }

    public String getPatientName() {
        return patientName;
    }

    public int getCloseType() {
        return closeType;
    }

    public long getPatientId() {
        return patientId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public String getDiseaseName() {
        return diseaseName;
    }

    /**
     * Overwrites every field from the object and returns this for chaining. Missing keys fall back
     * to 0 or an empty string; patientId and doctorUserId use optLong without an explicit default,
     * which also yields 0. A value of the wrong type falls back the same way.
     */
    public BeforeOrderInfo fromJson(JSONObject json) {
        consultId = json.optLong("consultId", 0);
        consultOrderId = json.optString("consultOrderId", "");
        businessType = json.optInt("businessType", 0);
        status = json.optInt("status", 0);
        isPay = json.optInt("isPay", 0);
        surplusAskNum = json.optInt("surplusAskNum", 0);
        source = json.optInt("source", 0);
        doctorId = json.optString("doctorId", "");
        doctorName = json.optString("doctorName", "");
        content = json.optString("content", "");
        refundType = json.optInt("refundType", 0);
        isLimitAskNum = json.optInt("isLimitAskNum", 0);
        patientId = json.optLong("patientId");
        patientName = json.optString("patientName", "");
        patientAreaName = json.optString("patientAreaName", "");
        doctorPhoto = json.optString("doctorPhoto", "");
        diseaseName = json.optString("diseaseName", "");
        doctorUserId = json.optLong("doctorUserId");
        closeType = json.optInt("closeType", 0);
        departmentName = json.optString("departmentName", "");
        return this;
    }
}
