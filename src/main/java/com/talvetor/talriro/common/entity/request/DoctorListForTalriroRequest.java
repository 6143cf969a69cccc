/*
 * Builds a doctor-list query that puts the department into todayHaoyuanDepartment rather than
 * department, sorted by "department" with dynamicFilter 1. Unset fields are dropped by toJson.
 */
package com.talvetor.talriro.common.entity.request;

/**
 * 今日可预约列表请求参数
 *
 */

public class DoctorListForTalriroRequest extends DoctorListRequest {

    public DoctorListForTalriroRequest(int pageNo, int pageSize,
                                      String hospitalDepartment, String hospitalSign) {
        super();

        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.hospital = hospitalSign;

        this.todayHaoyuanDepartment = hospitalDepartment;
        this.sort = "department";
        this.dynamicFilter = 1;

    }
}
