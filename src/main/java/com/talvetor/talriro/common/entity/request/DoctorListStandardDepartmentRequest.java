/*
 * Builds a doctor-list query whose third argument fills standardDepartment instead of department,
 * sorted by "department" with dynamicFilter 1. The remaining fields stay null and are omitted by
 * toJson.
 */
package com.talvetor.talriro.common.entity.request;

/**
 * 医院标准科室专科 参数
 */

public class DoctorListStandardDepartmentRequest extends DoctorListRequest {

    public DoctorListStandardDepartmentRequest(int pageNo, int pageSize,
                                               String hospitalThirdDepartment,
                                               String hospitalSign) {
        super();

        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.hospital = hospitalSign;

        standardDepartment = hospitalThirdDepartment;
        sort = "department";
        dynamicFilter = 1;
    }
}
