/*
 * Holds the clinic visit part of a record and fills it from a JSON object in parseJson, which
 * returns the same instance for chaining. optString turns a missing string key into an empty
 * string, so DiseaseCaseDetailActivity sees "" rather than null for absent names. A missing int
 * becomes 0, except clinicApm, which defaults to 4.
 */
package com.talvetor.talriro.patientcase;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 门诊信息
 */
public class DiseaseCaseDetailEntity$CaseClinicEntity implements Serializable {

    private static final long serialVersionUID = 9008065297008323016L;
    public int isFirstVisit; //(int) 是否是初诊患者
    /**
     * patientId is passed to the editor screens, while encodePatientId goes into report detail
     * URLs.
     */
    public String patientId; // (String) 患者ID
    public String encodePatientId;
    public String encodeDossierId; // (String) 就诊记录ID
    public long dossierId; // (long) 就诊记录ID
    public String patientName; // (String) 患者姓名
    public String clinicDate; // (String) 就诊日期
    public String clinicWeek; // (String) 就诊星期
    public int clinicApm; // (int) 就诊时段
    public String hospitalId; // (String) 医院ID
    public String hospitalName; // (String) 医院名字
    public String hospDeptName; // (String) 科室名称
    public String doctorId; // (String) 医生ID
    public String doctorName; // (String) 医生
    public String doctorTechicalTitle; // (String) 医生职称
    public String doctorAcademicTitle; // (String) 医生职称头衔
    public String clinicName; // (String) 门诊
    public String action;

    public DiseaseCaseDetailEntity$CaseClinicEntity parseJson(JSONObject json) {

        // A missing isFirstVisit becomes 0, which the detail screen shows as a first visit.
        isFirstVisit = json.optInt("isFirstVisit", 0);
        patientId = json.optString("patientId");
        encodePatientId = json.optString("encodePatientId");
        // optLong gives 0 for a missing key.
        dossierId = json.optLong("dossierId");
        encodeDossierId = json.optString("encodeDossierId");
        patientName = json.optString("patientName");
        clinicDate = json.optString("clinicDate");
        clinicWeek = json.optString("clinicWeek");
        clinicApm = json.optInt("clinicApm", 4);
        // Read from the key spelled with a capital H, unlike the other keys.
        hospitalId = json.optString("HospitalId");
        hospitalName = json.optString("hospitalName");
        hospDeptName = json.optString("hospDeptName");
        doctorId = json.optString("doctorId");
        doctorName = json.optString("doctorName");
        doctorTechicalTitle = json.optString("doctorTechicalTitle");
        doctorAcademicTitle = json.optString("doctorAcademicTitle");
        clinicName = json.optString("clinicName");
        action = json.optString("action");
        return this;
    }

}
