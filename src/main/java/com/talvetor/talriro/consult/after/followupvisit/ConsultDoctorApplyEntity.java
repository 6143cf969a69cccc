/*
 * Holds a doctor name readable through its getter.
 */
package com.talvetor.talriro.consult.after.followupvisit;

public class ConsultDoctorApplyEntity {

    private String doctorName;

    public String getDoctorName() {
        return doctorName;
    }

}
