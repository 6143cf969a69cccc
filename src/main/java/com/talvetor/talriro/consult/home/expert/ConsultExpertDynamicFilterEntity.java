/*
 * Builds the expert list's filter options from a server JSON object. parse reads three optional
 * arrays into consult types, academic titles and a department tree of level-one groups with
 * level-two children. The department popup and the list host read the results through the getters,
 * whose names differ from the lists they return.
 */
package com.talvetor.talriro.consult.home.expert;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** The filters the expert list offers: consult types, academic titles and a two-level department tree. */
public class ConsultExpertDynamicFilterEntity implements Serializable {

    private List<ConsultTypeEntity> consultTypes = new ArrayList<ConsultTypeEntity>();
    private List<AcademicTitleEntity> academicTitles = new ArrayList<AcademicTitleEntity>();
    private List<DepartmentLevelOneEntity> departments = new ArrayList<DepartmentLevelOneEntity>();

    /**
     * Appends to the lists already held, so parsing twice into one instance repeats every entry. A
     * missing array leaves its list unchanged, because the null check sits in each loop condition.
     * Returns this so it can be chained after the constructor.
     */
    public ConsultExpertDynamicFilterEntity parse(JSONObject json) {
        JSONArray types = json.optJSONArray("consultTypeList");
        for (int i = 0; types != null && i < types.length(); i++) {
            JSONObject o = types.optJSONObject(i);
            ConsultTypeEntity e = new ConsultTypeEntity();
            // Each consult type's id comes from the "type" key; optInt yields 0 when that key is
            // absent.
            e.setId(o.optInt("type"));
            e.setName(o.optString("name"));
            consultTypes.add(e);
        }
        JSONArray titles = json.optJSONArray("academicTitleList");
        for (int i = 0; titles != null && i < titles.length(); i++) {
            JSONObject o = titles.optJSONObject(i);
            AcademicTitleEntity e = new AcademicTitleEntity();
            e.setId(o.optInt("titleId"));
            e.setName(o.optString("name"));
            academicTitles.add(e);
        }
        JSONArray depts = json.optJSONArray("deptList");
        for (int i = 0; depts != null && i < depts.length(); i++) {
            JSONObject o = depts.optJSONObject(i);
            DepartmentLevelOneEntity one = new DepartmentLevelOneEntity();
            one.name = o.optString("name");
            // A group with no "children" array keeps an empty child list rather than null.
            JSONArray children = o.optJSONArray("children");
            for (int j = 0; children != null && j < children.length(); j++) {
                JSONObject c = children.optJSONObject(j);
                DepartmentLevelOneEntity.DepartmentLevelTwoEntity two = new DepartmentLevelOneEntity.DepartmentLevelTwoEntity();
                two.deptId = c.optString("deptId");
                two.deptName = c.optString("deptName");
                one.children.add(two);
            }
            departments.add(one);
        }
        return this;
    }

    /**
     * Returns the consult type list.
     */
    public List<ConsultTypeEntity> getScreeningItems() {
        return consultTypes;
    }

    /**
     * Returns the academic title list.
     */
    public List<AcademicTitleEntity> getScreeningTypes() {
        return academicTitles;
    }

    public List<DepartmentLevelOneEntity> getDepartments() {
        return departments;
    }

    public static class ConsultTypeEntity implements Serializable {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public static class AcademicTitleEntity implements Serializable {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public static class DepartmentLevelOneEntity implements Serializable {
        /**
         * Package-private so parse can fill the fields directly; there are no setters.
         */
        String name;
        List<DepartmentLevelTwoEntity> children = new ArrayList<DepartmentLevelTwoEntity>();

        public String getName() {
            return name;
        }

        public List<DepartmentLevelTwoEntity> getChildren() {
            return children;
        }

        public static class DepartmentLevelTwoEntity implements Serializable {
            String deptId;
            String deptName;

            public String getDeptId() {
                return deptId;
            }

            public String getDeptName() {
                return deptName;
            }

            /**
             * Same value as getDeptName, so the department popup can read both levels through
             * getName.
             */
            public String getName() {
                return deptName;
            }
        }
    }
}
