/*
 * Holds one consultation row of the list, built from a server JSON object by fromJson. Every field
 * is read with an opt getter, so a missing key never throws. Absent numbers become 0 and absent
 * strings become empty, except consultObject, which defaults to 1. The list fragment reads
 * consultType, consultObject, orderStatus and consultId to decide what a tap opens. It also writes
 * patientRead when a row is tapped.
 */
package com.talvetor.talriro.personal.me;

import org.json.JSONObject;

public class MyConsultEntity {


    private String doctorId;

    private String doctorHeadPhoto;

    /**
     * The field is boxed, but fromJson always sets it from optLong, so a row with no consultId key
     * holds 0 rather than null. The fragment relies on it being non-null when it unboxes or
     * stringifies it.
     */
    private Long consultId; //咨询订单

    /**
     * The list screen also requests and handles type 3, which opens the online consulting screen.
     */
    private int consultType;//0:图文；1：电话

    private String orderTime;

    private Long doctorUserId;

    private String content;

    private String startTime;

    private String diseaseName;

    private String hospDeptName;

    /**
     * For phone consults, 0 makes the list ask the adapter for a countdown before opening the
     * order detail; other values pass 0 seconds.
     */
    private int orderStatus;

    private int isFollow;

    private int payStatus;

    private int isImages;

    private int PatientSex;

    private String doctorName;

    private Long patientId;

    private int commentStatus;

    private int PatientAge;

    private String PatientAreaName;

    /**
     * The fragment sets this to 1 when the row is tapped, before the next screen opens.
     */
    private int patientRead;

    private int doctorRead;

    /**
     * Only matters for type 0 consults. A value of 0 opens the all-department history list, and
     * any other value opens the expert list.
     */
    private int consultObject;

    private String prescriptionId;

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public void setDoctorUserId(Long doctorUserId) {
        this.doctorUserId = doctorUserId;
    }

    public String getDoctorHeadPhoto() {
        return doctorHeadPhoto;
    }

    public void setDoctorHeadPhoto(String doctorHeadPhoto) {
        this.doctorHeadPhoto = doctorHeadPhoto;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public void setPatientId(Long patientId) {
        this.patientId = patientId;
    }

    public int getPatientSex() {
        return PatientSex;
    }

    public void setPatientSex(int patientSex) {
        PatientSex = patientSex;
    }

    public int getPatientAge() {
        return PatientAge;
    }

    public void setPatientAge(int patientAge) {
        PatientAge = patientAge;
    }

    public void setPatientAreaName(String patientAreaName) {
        PatientAreaName = patientAreaName;
    }

    public String getDiseaseName() {
        return diseaseName;
    }

    public void setDiseaseName(String diseaseName) {
        this.diseaseName = diseaseName;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public int getCommentStatus() {
        return commentStatus;
    }

    public void setCommentStatus(int commentStatus) {
        this.commentStatus = commentStatus;
    }

    public Long getConsultId() {
        return consultId;
    }

    public void setConsultId(Long consultId) {
        this.consultId = consultId;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public int getPatientRead() {
        return patientRead;
    }

    public void setDoctorRead(int doctorRead) {
        this.doctorRead = doctorRead;
    }

    private String patientName;

    public void setPatientRead(int patientRead) {
        this.patientRead = patientRead;
    }

    public void setIsImages(int isImages) {
        this.isImages = isImages;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    public int getConsultType() {
        return consultType;
    }

    public void setConsultType(int consultType) {
        this.consultType = consultType;
    }

    public String getPrescriptionId() {
        return prescriptionId;
    }

    public void setPrescriptionId(String prescriptionId) {
        this.prescriptionId = prescriptionId;
    }

    /**
     * Reads each key independently, so one absent or non-numeric value does not stop the others.
     * optInt and optLong fall back to 0 when a value cannot be coerced.
     */
    public static MyConsultEntity fromJson(JSONObject jobj) {
        MyConsultEntity entity = new MyConsultEntity();

        entity.setConsultId(jobj.optLong("consultId"));
        entity.setContent(jobj.optString("content"));
        entity.setCommentStatus(jobj.optInt("commentStatus"));
        entity.setConsultType(jobj.optInt("consultType"));
        entity.setDoctorId(jobj.optString("doctorId"));
        entity.setDoctorUserId(jobj.optLong("doctorUserId"));
        entity.setDoctorName(jobj.optString("doctorName"));
        entity.setDoctorHeadPhoto(jobj.optString("doctorHeadPhoto"));
        entity.setDiseaseName(jobj.optString("diseaseName"));
        entity.setDoctorRead(jobj.optInt("doctorRead"));
        entity.setHospDeptName(jobj.optString("hospDeptName"));
        entity.setPayStatus(jobj.optInt("payStatus"));
        entity.setPatientSex(jobj.optInt("patientSex"));
        entity.setPatientRead(jobj.optInt("patientRead"));
        entity.setPatientName(jobj.optString("patientName"));
        entity.setPatientId(jobj.optLong("patientId"));
        entity.setPatientAge(jobj.optInt("patientAge"));
        // This key starts with a capital P, unlike patientSex and patientAge. A response that uses
        // the lower-case key therefore leaves this field empty.
        entity.setPatientAreaName(jobj.optString("PatientAreaName"));
        entity.setIsFollow(jobj.optInt("isFollow"));
        entity.setIsImages(jobj.optInt("isImages"));
        entity.setOrderTime(jobj.optString("orderTime"));
        entity.setOrderStatus(jobj.optInt("orderStatus"));
        // The explicit default of 1 means a type 0 row without this key opens the expert chat list
        // rather than the all-department one.
        entity.setConsultObject(jobj.optInt("consultObject", 1));
        entity.setStartTime(jobj.optString("startTime"));
        // The default is spelled out here, while the other string keys rely on optString's own
        // fallback.
        entity.setPrescriptionId(jobj.optString("prescriptionId", ""));
        return entity;
    }

    public String getHospDeptName() {
        return hospDeptName;
    }

    public void setHospDeptName(String hospDeptName) {
        this.hospDeptName = hospDeptName;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public int getConsultObject() {
        return consultObject;
    }

    public void setConsultObject(int consultObject) {
        this.consultObject = consultObject;
    }
}
