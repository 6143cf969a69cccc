/*
 * Serializable id and name pair for a hospital, whose getters are getId and getName while its
 * setters keep the hospital prefix.
 */
package com.talvetor.talriro.appointment.hospital;

import java.io.Serializable;

public class HospitalBriefEntity implements Serializable {
    private String hospitalId;
    private String hospitalName;

    public String getId() { return hospitalId; }
    public void setHospitalId(String hospitalId) { this.hospitalId = hospitalId; }
    public String getName() { return hospitalName; }
    public void setHospitalName(String hospitalName) { this.hospitalName = hospitalName; }
}
