/*
 * Holds a department's id, name and standard flag, and is Serializable; only a standard value of
 * exactly 1 makes isStandard return true.
 */
package com.talvetor.talriro.appointment.department;

import java.io.Serializable;

/**
 * 科室
 */
public class Department implements Serializable{
    
    private static final long serialVersionUID = -6441613821988220266L;
    /**
     * The DepartmentDetailActivity intent builders copy this value into KEY_DEPARTMENT_ID.
     */
    private String id;
    // 科室名称
    private String name;
    // 是否是标准科室
    private int standard;

    /**
     * Leaves standard at 0, so isStandard stays false until setStandard(1) is called.
     */
    public Department() {
        super();
    }

    public Department(String id, String name) {
        super();
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }


    public String getName() {
        return name;
    }


    public void setName(String name) {
        this.name = name;
    }

    
    /***
     * 设置是否是标准科室的值，1：标准科室
     * @param standard
     */
    public void setStandard(int standard) {
        this.standard = standard;
    }
    
    /***
     * @return 值等于1时（标准科室）返回true
     */
    public  boolean isStandard(){
        return standard == 1;
    }
}
