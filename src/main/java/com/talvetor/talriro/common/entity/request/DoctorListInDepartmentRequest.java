/*
 * Builds a doctor-list query filtered by the department field, sorted by "department" with
 * dynamicFilter 1, and with no contract value, unlike the can-order variant.
 */
package com.talvetor.talriro.common.entity.request;

/**
 * 医院科室的外科 专科请求参数
 */
public class DoctorListInDepartmentRequest extends DoctorListRequest {

    public DoctorListInDepartmentRequest(int pageNo, int pageSize,
                                         String hospitalDepartment, String hospitalSign) {
        super();

        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.hospital = hospitalSign;

        department = hospitalDepartment;
        sort = "department";
        dynamicFilter = 1;

    }
}
