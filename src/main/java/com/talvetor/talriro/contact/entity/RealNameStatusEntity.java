/*
 * Mutable holder for a patient's real-name status, filled only through setters. The card type is
 * taken in as an int but stored as a String, which getCardTypeName then compares.
 */
package com.talvetor.talriro.contact.entity;

public class RealNameStatusEntity {
    private String cardNo;

    private String patientId;

    private String patientName;

    private String cardType;

    private int status;

    private  String remark;


    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public String getCardType() {
        return cardType;
    }

    /**
     * Only "1" gets the first label; any other stored value, e.g. setCardType(2) storing "2", gets
     * the second. equals is called on the stored value, so this throws NullPointerException if
     * setCardType was never called.
     */
    public String getCardTypeName() {
        return getCardType().equals("1") ? "身份证" : "护照";
    }

    /**
     * Stores the decimal text of the int, e.g. 1 becomes "1".
     */
    public void setCardType(int cardType) {
        this.cardType = cardType + "";
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
