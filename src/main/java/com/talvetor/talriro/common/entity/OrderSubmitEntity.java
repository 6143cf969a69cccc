/*
 * A serializable bean that collects the fields of one order submission. These are the patient's
 * name, mobile, id number and address; the department and hospital code; the card type and visit
 * time; an agreement flag; a primary and an emergency ContactEntity; the payment status, URL, paid
 * flag and receipt; a confirmation code; and a list of extra name/value items. Values are stored
 * as given, and nothing is checked or derived here.
 */
package com.talvetor.talriro.common.entity;

import com.talvetor.talriro.contact.ContactEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderSubmitEntity implements Serializable {

    /**
     * The serialization id is fixed, and changing it stops objects written under the old id from
     * deserializing.
     */
    private static final long serialVersionUID = 8343475120611415103L;

    private String orderNo;

    private String patientName;
    private String mobile;
    private String department;
    private String idNumber;
    private String address;


    private String remark;
    private String hospitalCode;
    /**
     * Both ContactEntity fields are held by reference, not copied. Serializing this object also
     * writes them, which throws NotSerializableException if either one is non-null and its class
     * is not Serializable.
     */
    private ContactEntity contact;
    private boolean agreed;
    private String cardType;
    private String visitTime;
    private ContactEntity emergencyContact;

    private String payStatus;
    private String payUrl;

    /**
     * This list starts as null, so getExtraItems returns null until setExtraItems has been called.
     */
    private List<NameValuePair> extraItems;
    private String confirmCode;
    private String receipt;
    /**
     * Boolean fields default to false, so paid and agreed stay false until they are set.
     */
    private boolean paid;

    public void setCardType(final String cardType) {
        this.cardType = cardType;
    }

    public void setVisitTime(final String visitTime) {
        this.visitTime = visitTime;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Returns the internal list itself, so changes made through it alter this object.
     */
    public List<NameValuePair> getExtraItems() {
        return extraItems;
    }

    public void setExtraItems(List<? extends NameValuePair> extraItems) {
        // The method creates the list on first use, then clears it and copies in the argument's
        // elements, so the caller's list is not shared. A null argument throws
        // NullPointerException from addAll. Passing the list returned by getExtraItems empties it,
        // because clear runs first.
        if (this.extraItems == null) {
            this.extraItems = new ArrayList<NameValuePair>();
        }
        this.extraItems.clear();
        this.extraItems.addAll(extraItems);
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public String getPayUrl() {
        return payUrl;
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public void setAgreed(boolean agreed) {
        this.agreed = agreed;
    }

    public ContactEntity getEmergencyContact() {
        return emergencyContact;
    }

    public void setEmergencyContact(ContactEntity emergencyContact) {
        this.emergencyContact = emergencyContact;
    }

    public ContactEntity getContact() {
        return contact;
    }

    public void setContact(ContactEntity contact) {
        this.contact = contact;
    }

    public void setHospitalCode(final String hospitalCode) {
        this.hospitalCode = hospitalCode;
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public boolean getPaid() {
        return paid;
    }


    public void setReceipt(String receipt) {
        this.receipt = receipt;
    }

    public String getReceipt() {
        return receipt;
    }

    public void setConfirmCode(String confirmCode) {
        this.confirmCode = confirmCode;
    }

    public String getConfirmCode() {
        return confirmCode;
    }
}
