/*
 * Holds one appointment order as plain fields: hospital, expert and department, the clinic slot,
 * the patient or agent, and order and payment flags. Values go in through setters and come out
 * through getters whose names differ from the fields. For example, getOrderId reads orderNo and
 * getDoctorName reads expertName. getDoctorDate is the only derived value; it joins the clinic
 * date and time into one display string.
 */
package com.talvetor.talriro.personal.me;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AppointmentOrder implements Serializable {
    private String orderNo;
    private String createdTime;
    private String hospitalId;
    private String hospitalName;
    private String hospitalAddress;
    private String expertId;
    private String expertName;
    private String expertPhoto;
    private String expertTechnicalTitle;
    private String expertAcademicTitle;
    private String hospDeptId;
    private String hospDeptName;
    private String orderStatus;
    /**
     * The int fields action, clinicFee, expire, payState and resendSms default to 0 when never
     * set.
     */
    private int action;
    private String clinicType;
    private int clinicFee;
    /**
     * clinicDate is the only field kept as a Date; the time of day stays a separate string in
     * clinicTime.
     */
    private Date clinicDate;
    private String clinicTime;
    private String clinicAddress;
    private String fetchAddress;
    private String mobile;
    private String cardNo;
    private String name;
    private String visitType;
    private String agentName;
    private String agentCardNo;
    private String agentMobile;
    private String hospOrderNo;
    private String clinicNo;
    private int expire;
    private int payState;
    private int resendSms;
    private String patientCardNo;
    private String patientId;
    private String patientName;
    private String patientMobile;
    /**
     * cache is the value that isPayEnabled reports.
     */
    private boolean cache;

    /**
     * The setters store values as given, with no checks, so nulls are kept as they are.
     */
    public void setOrderNo(String orderNo) { this.orderNo = orderNo; }
    public void setCreatedTime(String createdTime) { this.createdTime = createdTime; }
    public void setHospitalId(String hospitalId) { this.hospitalId = hospitalId; }
    public void setHospitalName(String hospitalName) { this.hospitalName = hospitalName; }
    public void setHospitalAddress(String hospitalAddress) { this.hospitalAddress = hospitalAddress; }
    public void setExpertId(String expertId) { this.expertId = expertId; }
    public void setExpertName(String expertName) { this.expertName = expertName; }
    public void setExpertPhoto(String expertPhoto) { this.expertPhoto = expertPhoto; }
    public void setExpertTechnicalTitle(String expertTechnicalTitle) { this.expertTechnicalTitle = expertTechnicalTitle; }
    public void setExpertAcademicTitle(String expertAcademicTitle) { this.expertAcademicTitle = expertAcademicTitle; }
    public void setHospDeptId(String hospDeptId) { this.hospDeptId = hospDeptId; }
    public void setHospDeptName(String hospDeptName) { this.hospDeptName = hospDeptName; }
    public void setOrderStatus(String orderStatus) { this.orderStatus = orderStatus; }
    public void setAction(int action) { this.action = action; }
    public void setClinicType(String clinicType) { this.clinicType = clinicType; }
    public void setClinicFee(int clinicFee) { this.clinicFee = clinicFee; }
    public void setClinicDate(Date clinicDate) { this.clinicDate = clinicDate; }
    public void setClinicTime(String clinicTime) { this.clinicTime = clinicTime; }
    public void setClinicAddress(String clinicAddress) { this.clinicAddress = clinicAddress; }
    public void setFetchAddress(String fetchAddress) { this.fetchAddress = fetchAddress; }
    public void setMobile(String mobile) { this.mobile = mobile; }
    public void setCardNo(String cardNo) { this.cardNo = cardNo; }
    public void setName(String name) { this.name = name; }
    public void setVisitType(String visitType) { this.visitType = visitType; }
    public void setAgentName(String agentName) { this.agentName = agentName; }
    public void setAgentCardNo(String agentCardNo) { this.agentCardNo = agentCardNo; }
    public void setAgentMobile(String agentMobile) { this.agentMobile = agentMobile; }
    public void setHospOrderNo(String hospOrderNo) { this.hospOrderNo = hospOrderNo; }
    public void setClinicNo(String clinicNo) { this.clinicNo = clinicNo; }
    public void setExpire(int expire) { this.expire = expire; }
    public void setPayState(int payState) { this.payState = payState; }
    public void setResendSms(int resendSms) { this.resendSms = resendSms; }
    public void setPatientCardNo(String patientCardNo) { this.patientCardNo = patientCardNo; }
    public void setPatientId(String patientId) { this.patientId = patientId; }
    public void setPatientName(String patientName) { this.patientName = patientName; }
    public void setPatientMobile(String patientMobile) { this.patientMobile = patientMobile; }
    public void setCache(boolean cache) { this.cache = cache; }

    /**
     * Callers use these names rather than the field names. Each getter returns its field
     * unchanged, and the Date is returned without a copy.
     */
    public String getOrderId() { return orderNo; }
    public String getHospitalName() { return hospitalName; }
    public String getDoctorName() { return expertName; }
    public String getDepartmentName() { return hospDeptName; }
    public Date getAppointDate() { return clinicDate; }
    public String getAppointTime() { return clinicTime; }
    public String getDoctorDate() {
        // A new SimpleDateFormat on each call formats the date as year-month-day, using the
        // default time zone and locale. A null date leaves an empty prefix, so with clinicTime set
        // to am the result is " am", with a leading space. String concatenation writes a null
        // clinicTime as the word null.
        return (clinicDate == null ? "" : new SimpleDateFormat("yyyy-MM-dd").format(clinicDate)) + " " + clinicTime;
    }
    /**
     * getShareStatus returns orderStatus, and getStatus returns payState, each unchanged.
     */
    public String getShareStatus() { return orderStatus; }
    public int getStatus() { return payState; }
    public boolean isPayEnabled() { return cache; }
}
