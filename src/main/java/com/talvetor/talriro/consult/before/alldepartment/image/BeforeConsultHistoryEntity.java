/*
 * A serializable record of one consult. fromJson overwrites most fields from a JSONObject and
 * returns the same instance, and the getters and setters expose a subset of those fields. title,
 * remark, consultType and pageSize are never set by fromJson, so they keep whatever a setter or
 * the initializer gave them; pageSize starts at 5.
 */
package com.talvetor.talriro.consult.before.alldepartment.image;

import java.io.Serializable;

import org.json.JSONObject;

public class BeforeConsultHistoryEntity implements Serializable {
    /**
     * Declared explicitly, so adding or removing fields does not by itself change the stream
     * identifier.
     */
    private static final long serialVersionUID = 5172830565998421670L;
    private String content;
    private String consultFee;
    private int consultObject;
    private String doctorId;
    private String doctorName;
    private String doctorUserId;
    private String hospDeptId;
    private String departmentName;
    private String hospitalId;
    private String hospitalName;
    private String dateTime;
    private String consultDateTime;
    private String consultId;
    private String orderNo;
    private int status;
    private int patientRead;
    private String doctorPhoto;
    private String title;
    private int sex;
    private int age;
    private int pageSize =5;
    private int isPay;
    private String diseaseName;
	 private String remark;
	 private int consultType;

	 
	 
	 public void setConsultType(int consultType) {
		this.consultType = consultType;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public int getIsPay() {
		return isPay;
	}

	public void setTitle(String title) {
         this.title = title;
    }

    public String getDoctorPhoto() {
        return doctorPhoto;
    }

    public String getConsultId() {
        return consultId;
    }

    public void setConsultId(String consultId) {
        this.consultId = consultId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public void setHospDeptId(String hospDeptId) {
        this.hospDeptId = hospDeptId;
    }

    public String getContent() {
        return content;
    }

    public int getStatus() {
        return status;
    }

    public void setHospitalId(String hosptialId) {
        this.hospitalId = hosptialId;
    }

    public int getConsultObject() {
        return consultObject;
    }

    public String getConsultDateTime() {
        return consultDateTime;
    }

    public int getPatientRead() {
        return patientRead;
    }

    /**
     * Mutates this object rather than creating a new one. A missing key yields the fallback, so
     * strings become empty and most ints become 0, while patientRead and sex fall back to 1. For
     * example, an object holding only consultId "c1" gives consultId "c1", content "", status 0
     * and patientRead 1.
     */
    public BeforeConsultHistoryEntity fromJson(JSONObject obj) {

        this.content = obj.optString("content", "");
        this.consultFee = obj.optString("consultFee", "");
        this.consultObject = obj.optInt("consultObject", 0);
        this.doctorId = obj.optString("doctorId", "");
        this.doctorName = obj.optString("doctorName", "");
        this.doctorUserId = obj.optString("doctorUserId", "");
        this.hospDeptId = obj.optString("hospDeptId", "");
        this.departmentName = obj.optString("departmentName", "");
        this.hospitalId = obj.optString("hospitalId", "");
        this.hospitalName = obj.optString("hospitalName", "");
        this.consultDateTime = obj.optString("consultDateTime", "");
        // dateTime and consultDateTime are both filled from the consultDateTime key, so they
        // always hold the same string after this call.
        this.dateTime = obj.optString("consultDateTime", "");
        this.consultId = obj.optString("consultId", "");
        this.orderNo = obj.optString("orderNo", "");
        this.status = obj.optInt("status", 0);
        this.patientRead = obj.optInt("patientRead", 1);
        this.sex = obj.optInt("sex", 1);
        this.age = obj.optInt("age", 0);
        this.doctorPhoto = obj.optString("doctorPhoto", "");
        this.isPay = obj.optInt("isPay", 0);
        this.diseaseName = obj.optString("diseaseName", "");

        return this;
    }

	public String getDiseaseName() {
		return diseaseName;
	}
}
