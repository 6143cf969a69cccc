package com.talvetor.talriro.doctor.home;

import java.io.Serializable;

/** One department of one of the doctor's hospitals that the same-department list can show. */
public class SameDeptChooser implements Serializable {

    private String deptIds;
    private String hospitalIds;
    private String prefix;
    private String name;
    private boolean selected;

    public String getDeptIds() {
        return deptIds;
    }

    public void setDeptIds(String deptIds) {
        this.deptIds = deptIds;
    }

    public String getHospitalIds() {
        return hospitalIds;
    }

    public void setHospitalIds(String hospitalIds) {
        this.hospitalIds = hospitalIds;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
