/*
 * A serializable holder of eight fields that are filled through setters; orderId is the only one
 * read back through a getter here.
 */
package com.talvetor.talriro.common.entity;

import java.io.Serializable;

public class SubmitOrderResult implements Serializable {

    /**
     * The serialization id is fixed; changing it breaks deserialization of objects written under
     * the old value.
     */
    private static final long serialVersionUID = -8981111317517909035L;
    private String orderId;
    private String message;
    private String errorCode;
    private String ticketNo;
    private String visitDate;
    private String visitTime;
    private String patientName;
    /**
     * Boolean fields default to false, so success stays false until setSuccess(true) is called.
     */
    private boolean success;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTicketNo(String ticketNo) {
        this.ticketNo = ticketNo;
    }

    public void setVisitDate(String visitDate) {
        this.visitDate = visitDate;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setVisitTime(String visitTime) { this.visitTime = visitTime; }

    public void setPatientName(String patientName) { this.patientName = patientName; }

    public void setErrorCode(String errorCode) { this.errorCode = errorCode; }
}
