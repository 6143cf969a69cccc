/*
 * Mutable holder for one consult message: its content, patient and doctor identifiers, the
 * doctor's display fields, integer type and channel codes, and a creation time. Each field has a
 * plain getter and setter with no validation. ConsultingListActivity.sendConsultMessage fills one
 * from its stored doctor details and hands it to ConsultingListFragment.
 */
package com.talvetor.talriro.consult.after.followupvisit;

public class ConsultMessageEntity {

    private String remark;
    
    /**
     * In messages built by sendConsultMessage this holds a local image file path.
     */
    private String content;

    private  String extra;

    private String doctorAlias;

    private String doctorSurname;

    private String doctorName;

    private String title;

    private String department;

    private String patientId;

    private String doctorUserId;

    /**
     * sendConsultMessage sets 1 when the content is an image path.
     */
    private int type;

    /**
     * sendConsultMessage sets 3.
     */
    private int channel;

    /**
     * Stays 0 unless setCreateTime is called; sendConsultMessage does not set it.
     */
    private long createTime = 0;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public String getDoctorUserId() {
        return doctorUserId;
    }

    public void setDoctorUserId(String doctorUserId) {
        this.doctorUserId = doctorUserId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setDoctorAlias(String doctorAlias) {
        this.doctorAlias = doctorAlias;
    }

    public String getDoctorAlias() {
        return doctorAlias;
    }

    public void setDoctorSurname(String doctorSurname) {
        this.doctorSurname = doctorSurname;
    }

    public String getDoctorSurname() {
        return doctorSurname;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getDepartment() {
        return department;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
