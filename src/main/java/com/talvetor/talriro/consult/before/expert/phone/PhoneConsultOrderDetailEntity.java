/*
 * Holds the detail of one phone consult order and fills itself from a JSON object. fromJsonObject
 * reads each key with org.json's opt methods and stores the value through the matching setter,
 * overwriting every field and returning the same instance. Getters exist for a subset of fields;
 * the rest are written by parsing but not exposed here. Values are kept as received: dates, times,
 * status codes and the image list stay raw strings or ints, with no parsing or validation.
 */
package com.talvetor.talriro.consult.before.expert.phone;

import com.talvetor.talriro.common.base.BaseEntityInterface;

import org.json.JSONObject;

public class PhoneConsultOrderDetailEntity implements BaseEntityInterface {
    /**
     * Numeric consult id; it is 0 after parsing when the key is missing.
     */
    private long consultId; //在线咨询单ID
    private String orderNo; //订单物理号(业务流水号)
    private String doctorId; //医生
    private long doctorUserId; //医生的userID
    private String doctorName;
    private String doctorHeadPhoto;
    private String departmentName;
    private String hospitalName;
    private String technicalTitle;
    private String diseaseName;
    private String areaName; //资格名称
    /**
     * Integer amount in the smallest currency unit, so 2500 means 25.00; it is also 0 when the key
     * is absent.
     */
    private int fee; //费用(分)
    private int weekDay; //星期几
    /**
     * Raw string as sent; this class does no time parsing.
     */
    private String startTime;
    private String startDate; //开始日期
    private long patientId;
    private long patientUserId; //就诊人的userID
    private String patientName;
    /**
     * Set to 0 when the key is absent, which cannot be told apart from a real 0.
     */
    private int patientAge;
    private int patientSex;
    private String patientPhone;
    private String content; //约诊原因
    /**
     * A single string; any splitting into separate images is left to callers.
     */
    private String images; //图片列表
    /**
     * Raw status code from the server; the class does not map or check the value.
     */
    private int orderStatus; //状态
    private int payStatus; //支付状态
    private String payTime; //支付时间
    private String payType; //支付方式
    /**
     * Both payType and payName are plain strings taken straight from the response, with no lookup
     * between them.
     */
    private String payName; //支付方式
    /**
     * An int flag, not a boolean; whatever number arrives is stored.
     */
    private int isFirstVisit; //是否初诊
    private String closeReason; //关闭原因
    private String orderTime; //下单时间

    /**
     * Complaint and comment states are raw ints, 0 when the key is absent.
     */
    private int complainStatus; //投诉状态
    private int commentStatus; //评价状态


    public long getConsultId() {
        return consultId;
    }

    public void setConsultId(long consultId) {
        this.consultId = consultId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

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

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public void setTechnicalTitle(String technicalTitle) {
        this.technicalTitle = technicalTitle;
    }

    public void setDiseaseName(String diseaseName) {
        this.diseaseName = diseaseName;
    }

    public String getDiseaseName() {
        return diseaseName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public int getFee() {
        return fee;
    }

    public void setFee(int fee) {
        this.fee = fee;
    }

    public int getWeekDay() {
        return weekDay;
    }

    public void setWeekDay(int weekDay) {
        this.weekDay = weekDay;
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

    public void setPatientId(long patientId) {
        this.patientId = patientId;
    }

    public void setPatientUserId(long patientUserId) {
        this.patientUserId = patientUserId;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public int getPatientAge() {
        return patientAge;
    }

    public void setPatientAge(int patientAge) {
        this.patientAge = patientAge;
    }

    public int getPatientSex() {
        return patientSex;
    }

    public void setPatientSex(int patientSex) {
        this.patientSex = patientSex;
    }

    public String getPatientPhone() {
        return patientPhone;
    }

    public void setPatientPhone(String patientPhone) {
        this.patientPhone = patientPhone;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getPayName() {
        return payName;
    }

    public void setPayName(String payName) {
        this.payName = payName;
    }

    public void setIsFirstVisit(int isFirstVisit) {
        this.isFirstVisit = isFirstVisit;
    }

    public String getCloseReason() {
        return closeReason;
    }

    public void setCloseReason(String closeReason) {
        this.closeReason = closeReason;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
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

    /**
     * Missing keys leave defaults rather than failing: optString gives an empty string, and
     * optLong and optInt give 0, except weekDay, which gives 1. A non-numeric value for a number
     * key also falls back, while a numeric string such as "30" for patientAge is converted to 30.
     * Because every field is set, reusing an instance replaces all earlier values instead of
     * merging. Returning this lets callers parse and use the result in one expression.
     */
    @Override
    public BaseEntityInterface fromJsonObject(JSONObject json) {
        setConsultId(json.optLong("consultId"));
        setOrderNo(json.optString("orderNo"));
        // optString converts a numeric value to its text, so a JSON doctorId of 1024 is stored as
        // "1024".
        setDoctorId(json.optString("doctorId"));
        setDoctorUserId(json.optLong("doctorUserId"));
        setDoctorName(json.optString("doctorName"));
        setDoctorHeadPhoto(json.optString("doctorHeadPhoto"));
        setDepartmentName(json.optString("departmentName"));
        setHospitalName(json.optString("hospitalName"));
        // The key is read exactly as spelled here, which differs from the field name; the response
        // must use this spelling or technicalTitle ends up empty.
        setTechnicalTitle(json.optString("techicalTitle"));
        setDiseaseName(json.optString("diseaseName"));
        setAreaName(json.optString("areaName"));
        setFee(json.optInt("fee"));
        // The fallback of 1 applies when weekDay is missing or not numeric; the list entity uses 0
        // instead.
        setWeekDay(json.optInt("weekDay",1));
        setStartTime(json.optString("startTime"));
        setStartDate(json.optString("startDate"));
        setPatientId(json.optLong("patientId"));
        setPatientUserId(json.optLong("patientUserId"));
        setPatientName(json.optString("patientName"));
        setPatientAge(json.optInt("patientAge"));
        setPatientSex(json.optInt("patientSex"));
        setPatientPhone(json.optString("patientPhone"));
        setContent(json.optString("content"));
        setImages(json.optString("images"));
        setOrderStatus(json.optInt("orderStatus"));
        setPayStatus(json.optInt("payStatus"));
        setPayTime(json.optString("payTime"));
        setPayType(json.optString("payType"));
        setPayName(json.optString("payName"));
        setIsFirstVisit(json.optInt("isFirstVisit"));
        setCloseReason(json.optString("closeReason"));
        setOrderTime(json.optString("orderTime"));
        setComplainStatus(json.optInt("complainStatus"));
        setCommentStatus(json.optInt("commentStatus"));
        return this;
    }
}
