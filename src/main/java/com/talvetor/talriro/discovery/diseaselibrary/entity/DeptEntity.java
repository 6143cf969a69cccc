/*
 * Plain data holder for one department: an id, a display name and a code, each a String that
 * starts as null and is read and written only through its getter and setter.
 */
package com.talvetor.talriro.discovery.diseaselibrary.entity;

/** 科室信息Model类 */
public class DeptEntity {
    private String deptId;
    private String deptName;
    private String deptCode;

    /** 获取科室Id */
    public String getDeptId() {
        return deptId;
    }

    /** 设置科室Id */
    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    /** 获取科室名称 */
    public String getDeptName() {
        return deptName;
    }

    /** 设置科室名称 */
    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getDeptCode() {
        return deptCode;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

}
