/*
 * Plain data holder for a followed doctor, as displayed by AttentionDoctorAdapter. Besides its
 * primary setters, it has alias setters such as setDoctorName, setDoctorTechnicalTitle,
 * setDepartmentName and setFeature that write into the same fields. Whichever naming a data source
 * uses, name, title, deptName, photoUrl, expertise, consultCount and price end up filled.
 */
package com.talvetor.talriro.personal.me;

import java.util.List;

public class AttentionDoctor {

    private String expertise;    //专长
    private int videoType;
    private String doctorId;
    private String doctorCode;
    private String title;
    private String name;
    private String hospitalName;
    /**
     * Defaults to the empty string rather than null, because the adapter calls equals("") on it to
     * decide whether to hide the hospital line.
     */
    private String hospitalLevel = "";
    private String workPlace;
    private String deptName;
    private String photoUrl;
    /**
     * Boxed, so it stays null until a setter runs. The adapter adds consultCount and orderCount as
     * ints, so both need values before a row is bound.
     */
    private Integer consultCount;
    private Integer orderCount;
    private String remark;
    /**
     * Text that the adapter's setPriceText splits at its first dot. setCommentScore also writes
     * here.
     */
    private String price;
    /**
     * For videoOpen and phoneOpen, 0 hides the matching icon in the adapter row and any other
     * value shows it.
     */
    private int videoOpen;
    private int phoneOpen;
    private int sortIndex;
    /**
     * Price options, each built by AttentionDoctor$PriceEntity.parse. The setter stores the given
     * list as is.
     */
    private List<AttentionDoctor$PriceEntity> prices;

    public String getExpertise() {
        return expertise;
    }

    public void setExpertise(String expertise) {
        this.expertise = expertise;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public String getDoctorId() {
        return doctorId;
    }


    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }


    public void setDoctorCode(String doctorCode) {
        this.doctorCode = doctorCode;
    }


    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalLevel(String hospitalLevel) {
        this.hospitalLevel = hospitalLevel;
    }

    public String getHospitalLevel() {
        return hospitalLevel;
    }



    public void setWorkPlace(String workPlace) {
        this.workPlace = workPlace;
    }



    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Integer getConsultCount() {
        return consultCount;
    }

    public void setConsultCount(Integer consultCount) {
        this.consultCount = consultCount;
    }

    public Integer getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(Integer orderCount) {
        this.orderCount = orderCount;
    }




    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getVideoOpen() {
        return videoOpen;
    }

    public void setVideoOpen(int videoOpen) {
        this.videoOpen = videoOpen;
    }

    public int getPhoneOpen() {
        return phoneOpen;
    }

    public void setPhoneOpen(int phoneOpen) {
        this.phoneOpen = phoneOpen;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    public void setPrices(List<AttentionDoctor$PriceEntity> prices) {
        this.prices = prices;
    }

    private String hospitalId;
    private String doctorAcademicTitle;
    private String departmentId;
    private String patientCount;
    private int haoYuanStatus;
    private String commentScore;
    private int contract;
    private int consult;
    private int registerToDoctor;

    /**
     * Alias accessors. getDoctorName and setDoctorName share name with getName and setName. Each
     * setter below either maps onto a primary field or fills a field that only this group sets.
     */
    public String getDoctorName() { return name; }
    public void setDoctorName(String doctorName) { this.name = doctorName; }
    public void setDoctorTechnicalTitle(String title) { this.title = title; }
    public void setDepartmentName(String departmentName) { this.deptName = departmentName; }
    public void setDoctorPhoto(String doctorPhoto) { this.photoUrl = doctorPhoto; }
    public void setFeature(String feature) { this.expertise = feature; }
    /**
     * The int argument autoboxes into the Integer consultCount.
     */
    public void setConsultOrderCount(int consultOrderCount) { this.consultCount = consultOrderCount; }
    public void setHospitalId(String hospitalId) { this.hospitalId = hospitalId; }
    public void setDoctorAcademicTitle(String doctorAcademicTitle) { this.doctorAcademicTitle = doctorAcademicTitle; }
    public void setDepartmentId(String departmentId) { this.departmentId = departmentId; }
    public void setPatientCount(String patientCount) { this.patientCount = patientCount; }
    public void setHaoYuanStatus(int haoYuanStatus) { this.haoYuanStatus = haoYuanStatus; }
    /**
     * Writes the score into both commentScore and price, so whichever of setPrice and
     * setCommentScore runs last decides the price text. For example, setPrice("50") then
     * setCommentScore("4.8") makes the row show 4.8.
     */
    public void setCommentScore(String commentScore) { this.commentScore = commentScore; this.price = commentScore; }
    public void setContract(int contract) { this.contract = contract; }
    public void setConsult(int consult) { this.consult = consult; }
    public void setRegisterToDoctor(int registerToDoctor) { this.registerToDoctor = registerToDoctor; }
}
