/*
 * Holds one EXPERT_INFO row, carrying only a nullable Long key that ExpertInfoDao fills in after
 * an insert.
 */
package com.talvetor.talriro.dao;

/**
 * Entity mapped to table EXPERT_INFO.
 */
public class ExpertInfo {

    private Long id;

    public ExpertInfo() {
    }

    public ExpertInfo(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
