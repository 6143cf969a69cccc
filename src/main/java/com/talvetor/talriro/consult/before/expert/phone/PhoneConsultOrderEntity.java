/*
 * Holds one phone consult order as a summary record, filled from a JSON object and storable with
 * Java serialization. fromJsonObject reads each key with org.json's opt methods, stores it through
 * the matching setter, overwrites every field and returns the same instance. It shares many fields
 * with PhoneConsultOrderDetailEntity, but adds read flags for the doctor and the patient and
 * leaves out hospital, payment and patient phone details. All fields are strings or primitives, so
 * serializing needs nothing beyond the default mechanism.
 */
package com.talvetor.talriro.consult.before.expert.phone;

import com.talvetor.talriro.common.base.BaseEntityInterface;

import java.io.Serializable;

import org.json.JSONObject;

public class PhoneConsultOrderEntity implements BaseEntityInterface, Serializable {

    /**
     * Fixed stream id checked on deserialization. Keep it unchanged so data written earlier stays
     * readable, and change it when a field change makes old data incompatible.
     */
    private static final long serialVersionUID = 4718114927569913057L;
    private String doctorId; //医生Id
    private long doctorUserId; //医生的userID
    private String doctorName; //医生姓名
    private String doctorHeadPhoto; //医生头像

    private String patientName; //就诊人姓名
    /**
     * Numeric patient id; it is 0 after parsing if the key is missing.
     */
    private long patientId; //就诊人ID
    private int patientSex; //就诊人性别
    private int patientAge; //就诊人年龄

    private String content; //约诊原因
    private String diseaseName; //疾病名称
    /**
     * Order, pay, complaint and comment states are raw ints kept without mapping, and all read as
     * 0 when absent.
     */
    private int orderStatus; //订单状态
    private int payStatus; //支付状态
    private int complainStatus; //投诉状态
    private int commentStatus; //评价状态

    private long consultId; //在线咨询单Id
    private String orderNo; //订单物理号(业务流水号)
    private int isFirstVisit; //是否初诊
    /**
     * Same unit as the detail entity's fee: 2500 means 25.00.
     */
    private int fee; //费用(分)
    private String areaName; //资格名称
    /**
     * Times and dates are the server's strings and are not parsed here.
     */
    private String orderTime; //下单时间
    private String startTime; //服务执行时间
    private String startDate; //服务执行日期
    private int weekDay; //星期几

    /**
     * Int flags as sent; only patientRead has a getter here.
     */
    private int doctorRead; //医生是否已阅读
    private int patientRead; //就诊人是否已阅读

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public void setDoctorUserId(long doctorUserId) {
        this.doctorUserId = doctorUserId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getDoctorHeadPhoto() {
        return doctorHeadPhoto;
    }

    public void setDoctorHeadPhoto(String doctorHeadPhoto) {
        this.doctorHeadPhoto = doctorHeadPhoto;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public void setPatientId(long patientId) {
        this.patientId = patientId;
    }

    public int getPatientSex() {
        return patientSex;
    }

    public void setPatientSex(int patientSex) {
        this.patientSex = patientSex;
    }

    public int getPatientAge() {
        return patientAge;
    }

    public void setPatientAge(int patientAge) {
        this.patientAge = patientAge;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    public int getComplainStatus() {
        return complainStatus;
    }

    public void setComplainStatus(int complainStatus) {
        this.complainStatus = complainStatus;
    }

    public int getCommentStatus() {
        return commentStatus;
    }

    public void setCommentStatus(int commentStatus) {
        this.commentStatus = commentStatus;
    }

    public long getConsultId() {
        return consultId;
    }

    public void setConsultId(long consultId) {
        this.consultId = consultId;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setIsFirstVisit(int isFirstVisit) {
        this.isFirstVisit = isFirstVisit;
    }

    public void setFee(int fee) {
        this.fee = fee;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setWeekDay(int weekDay) {
        this.weekDay = weekDay;
    }

    public void setDoctorRead(int doctorRead) {
        this.doctorRead = doctorRead;
    }

    public int getPatientRead() {
        return patientRead;
    }

    public void setPatientRead(int patientRead) {
        this.patientRead = patientRead;
    }

    /**
     * Missing keys give an empty string for strings and 0 for every number. A non-numeric value
     * for a number key falls back the same way, while a numeric string such as "42" is converted.
     * Every field is set on each call, so parsing into a reused instance replaces all earlier
     * values. doctorId is read with optString, so a numeric 1024 becomes "1024".
     */
    @Override
    public BaseEntityInterface fromJsonObject(JSONObject json) {
        setDoctorId(json.optString("doctorId"));
        setDoctorUserId(json.optLong("doctorUserId"));
        setDoctorName(json.optString("doctorName"));
        setDoctorHeadPhoto(json.optString("doctorHeadPhoto"));
        setPatientName(json.optString("patientName"));
        setPatientId(json.optLong("patientId"));
        setPatientSex(json.optInt("patientSex"));
        setPatientAge(json.optInt("patientAge"));
        setContent(json.optString("content"));
        setDiseaseName(json.optString("diseaseName"));
        setOrderStatus(json.optInt("orderStatus"));
        setPayStatus(json.optInt("payStatus"));
        setComplainStatus(json.optInt("complainStatus"));
        setCommentStatus(json.optInt("commentStatus"));
        setConsultId(json.optLong("consultId"));
        setOrderNo(json.optString("orderNo"));
        setIsFirstVisit(json.optInt("isFirstVisit"));
        setFee(json.optInt("fee"));
        setAreaName(json.optString("areaName"));
        setOrderTime(json.optString("orderTime"));
        setStartTime(json.optString("startTime"));
        setStartDate(json.optString("startDate"));
        // No fallback is passed, so a missing weekDay is 0 here, not 1 as in the detail entity.
        setWeekDay(json.optInt("weekDay"));
        // The read flags arrive as ints, 0 when absent, with no conversion to boolean.
        setDoctorRead(json.optInt("doctorRead"));
        setPatientRead(json.optInt("patientRead"));
        return this;
    }
}
