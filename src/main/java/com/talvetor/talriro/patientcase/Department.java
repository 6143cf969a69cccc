/*
 * Serializable data holder for a department: a name plus its sub-departments, each with an id and
 * a name, which the department adapters and fragment display. DeptChild is a non-static inner
 * class, so each child holds a reference to its enclosing Department, and serializing a child
 * serializes that Department as well.
 */
package com.talvetor.talriro.patientcase;

import java.io.Serializable;
import java.util.List;

/**
 * 科室
 */
public class Department implements Serializable {
    private static final long serialVersionUID = 1L;
    // 科室名
    private String name;
    // 子科室
    private List<DeptChild> children;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<DeptChild> getChildren() {
        return children;
    }

    public void setChildren(List<DeptChild> children) {
        this.children = children;
    }

    /**
     * 子科室
     */
    public class DeptChild implements Serializable {
        private static final long serialVersionUID = 1L;
        // 科室id
        private String id;
        // 科室名
        private String name;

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
    }
}
