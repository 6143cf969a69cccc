/*
 * Serializable request holding a video application's patient, hospital, department, title and
 * remark fields, plus the chosen schedule id and a timestamp.
 */
package com.talvetor.talriro.doctor.apply.video;

import java.io.Serializable;

public class DoctorVideoApplyReq implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized instances readable after the class changes, as
     * long as the fields stay compatible.
     */
    private static final long serialVersionUID = -7715429534186740581L;

    /**
     * There is no setter, so new instances always start at 1.
     */
    private int applyType = 1; // 视频传递1

    private String patientName; // 就诊人姓名

    private String mobile; // 手机号

    private String idNumber; // 身份证

    private String hospitalName; // 医院名称

    private String deptName; // 科室名称

    private String jobTitle; // 职称

    private String remark; // 个人备注信息

    /**
     * Identifies the schedule slot being applied for; it stays 0 until setScheduleId is called.
     */
    private long scheduleId;

    /**
     * Stays 0 until setTimestamp is called.
     */
    private long timestamp;

    public int getApplyType() {
        return applyType;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public long getScheduleId() {
        return scheduleId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemark() {
        return remark;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setScheduleId(long scheduleId) {
        this.scheduleId = scheduleId;
    }

}
