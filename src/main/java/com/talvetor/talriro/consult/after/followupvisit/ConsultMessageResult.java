/*
 * Holds one consultation result: patient name, gender and age, hospital, diagnosis, symptom,
 * medicine, advice, phone, follow-up date, remark, attachment, doctor name and a reply count.
 * Every value except replyCount is a String, so age and followUpDate are stored exactly as given
 * with no parsing. Setters assign with no checks.
 */
package com.talvetor.talriro.consult.after.followupvisit;

public class ConsultMessageResult {

    private String patientName;//病人姓名

    /**
     * hospitalName, phone, remark, attachment, doctorName and replyCount have setters but no
     * getters here, so this class offers no way to read them back.
     */
    private String hospitalName;

    private String gender;

    private String age;

    private String diagnosis;

    private String symptom;

    private String medicine;

    private String advice;

    private String phone;

    private String followUpDate;

    private String remark;

    private String attachment;

    private String doctorName;

    private int replyCount;

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public void setHospitalName(String h) {
        hospitalName = h;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getDiagnosis() {
        return diagnosis;
    }

    public void setDiagnosis(String diagnosis) {
        this.diagnosis = diagnosis;
    }

    public String getSymptom() {
        return symptom;
    }

    public void setSymptom(String symptom) {
        this.symptom = symptom;
    }

    public String getMedicine() {
        return medicine;
    }

    public void setMedicine(String medicine) {
        this.medicine = medicine;
    }

    public String getAdvice() {
        return advice;
    }

    public void setAdvice(String advice) {
        this.advice = advice;
    }

    public void setPhone(String p) {
        phone = p;
    }

    public String getFollowUpDate() {
        return followUpDate;
    }

    public void setFollowUpDate(String followUpDate) {
        this.followUpDate = followUpDate;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }

    public void setDoctorName(String d) {
        doctorName = d;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }
}
