/*
 * Serializable holder for the relatives section's department id and name, parent id and result
 * string.
 */
package com.talvetor.talriro.discovery.diseaselibrary;

import java.io.Serializable;

public class DiseaseHomeRelativeEntity implements Serializable {
    public String departmentId;// 科室id
    public String departmentName;// 科室名称
    public String result;// 执行结果 成功：“”
    public String parentId;// 上级id
}
