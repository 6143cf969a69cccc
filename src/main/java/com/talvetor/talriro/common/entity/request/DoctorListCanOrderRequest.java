/*
 * Builds a doctor-list query for one hospital department with sort "department_haoyuan",
 * dynamicFilter 1 and contract 4. Fields it leaves null are dropped by toJson.
 */
package com.talvetor.talriro.common.entity.request;

/**
 * 可预约医生的外科，专科请求参数
 */

public class DoctorListCanOrderRequest extends DoctorListRequest {

    public DoctorListCanOrderRequest(int pageNo, int pageSize,
                                     String hospitalDepartment, String hospitalSign) {
        super();

        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.hospital = hospitalSign;

        department = hospitalDepartment;
        sort = "department_haoyuan";
        dynamicFilter = 1;
        contract = 4;

    }
}
