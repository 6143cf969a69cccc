/*
 * Mutable data holder for another consult's detail: patient and doctor names, a list of
 * OtherConsultHistory entries, a state code and paging numbers. Nothing is set at construction, so
 * histories stays null and the ints stay 0 until their setters run.
 */
package com.talvetor.talriro.consult.before.expert.image;

import java.util.ArrayList;

public class OtherConsultDetailEntity {
    private String patientName;
    private ArrayList<OtherConsultHistory> histories;
    private int state;
    private int total;
    private int pageIndex;
    private int pageSize;
    private String doctorName;

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(final String patientName) {
        this.patientName = patientName;
    }

    /**
     * Returns the stored list itself, so a caller that changes it changes this entity too.
     */
    public ArrayList<OtherConsultHistory> getHistories() {
        return histories;
    }

    public void setHistories(final ArrayList<OtherConsultHistory> histories) {
        this.histories = histories;
    }

    public void setState(final int state) {
        this.state = state;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(final int total) {
        this.total = total;
    }

    public void setPageIndex(final int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(final int pageSize) {
        this.pageSize = pageSize;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(final String doctorName) {
        this.doctorName = doctorName;
    }
}
