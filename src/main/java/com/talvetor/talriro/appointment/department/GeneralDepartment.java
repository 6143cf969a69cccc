/*
 * Holds one general department group: its name and its list of sub-departments. The list starts
 * empty, so getDepartments returns a non-null list unless setDepartments was given null.
 */
package com.talvetor.talriro.appointment.department;

import java.util.ArrayList;
import java.util.List;

public class GeneralDepartment {
    private String name;
    private List<Department> departments = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Department> getDepartments() {
        return departments;
    }

    public void setDepartments(List<Department> departments) {
        this.departments = departments;
    }
}
