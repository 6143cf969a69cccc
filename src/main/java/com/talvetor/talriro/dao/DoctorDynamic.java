/*
 * Holds one DOCTOR_DYNAMIC row; its only value is a nullable Long key, which DoctorDynamicDao
 * writes back after an insert.
 */
package com.talvetor.talriro.dao;

/**
 * Entity mapped to table DOCTOR_DYNAMIC.
 */
public class DoctorDynamic {

    private Long id;

    public DoctorDynamic() {
    }

    public DoctorDynamic(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
