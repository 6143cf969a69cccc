/*
 * Holds every filter a doctor search can carry and turns it into the JSON body for the request.
 * The class is abstract: each subclass constructor fills pageNo, pageSize, hospital and its own
 * mix of department, sort and filter fields, and toJson then copies them out. The fields are
 * package-private and have no setters here, so only code in this package, such as those
 * subclasses, writes them. toJson always writes the two paging values and writes every other field
 * only when it holds a value, so a subclass turns a filter off by leaving it unset.
 */
package com.talvetor.talriro.common.entity.request;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索 医生的请求参数列表
 */

public abstract class DoctorListRequest {

    /**
     * Primitive ints default to 0, so a request built without paging values still sends pageNo 0
     * and pageSize 0.
     */
    int pageNo;

    int pageSize;

    String sort;

    /**
     * Serialized under the key "q", not "query".
     */
    String query;

    String doctor;

    String hospital;

    String department;

    String standardDepartment;

    String haoyuanDepartment;

    String todayHaoyuanDepartment;

    /**
     * The numeric filters are boxed Integers so that null can mean "not set". Zero is a real value
     * and is still sent.
     */
    Integer area;

    Integer haoyuan;

    Integer ordinaryDoctor;

    Integer dynamicFilter;

    Integer consult;

    String committee;

    Integer volunteerDoctor;
    String doctorTitle;
    String hospitalLevel;
    String consultTypes;
    String from;
    String to;
    Integer contract;
    String clinicDates;
    String expertTeam;
    Integer hasExec;
    String excludeDoctor;
    String dynamicStatus;
    Integer receiveReferral;


    public JSONObject toJson() throws JSONException {
        JSONObject object = new JSONObject();

        object.put("pageNo", pageNo);
        object.put("pageSize", pageSize);

        // TextUtils.isEmpty is true for both null and "", so an empty string is omitted exactly
        // like a missing one.
        if (!TextUtils.isEmpty(sort))
            object.put("sort", sort);
        if (!TextUtils.isEmpty(query))
            object.put("q", query);
        if (!TextUtils.isEmpty(doctor))
            object.put("doctor", doctor);
        if (!TextUtils.isEmpty(hospital))
            object.put("hospital", hospital);
        if (!TextUtils.isEmpty(department))
            object.put("department", department);
        if (!TextUtils.isEmpty(standardDepartment))
            object.put("standardDepartment", standardDepartment);
        if (!TextUtils.isEmpty(haoyuanDepartment))
            object.put("haoyuanDepartment", haoyuanDepartment);
        if (!TextUtils.isEmpty(todayHaoyuanDepartment))
            object.put("todayHaoyuanDepartment", todayHaoyuanDepartment);
        if (!TextUtils.isEmpty(committee))
            object.put("committee", committee);
        if (!TextUtils.isEmpty(doctorTitle))
            object.put("doctorTitle", doctorTitle);
        if (!TextUtils.isEmpty(hospitalLevel))
            object.put("hospitalLevel", hospitalLevel);
        if (!TextUtils.isEmpty(consultTypes))
            object.put("consultTypes", consultTypes);
        if (!TextUtils.isEmpty(from))
            object.put("from", from);
        if (!TextUtils.isEmpty(to))
            object.put("to", to);
        if (!TextUtils.isEmpty(clinicDates))
            object.put("clinicDates", clinicDates);
        if (!TextUtils.isEmpty(expertTeam))
            object.put("expertTeam", expertTeam);
        if (!TextUtils.isEmpty(excludeDoctor))
            object.put("excludeDoctor", excludeDoctor);
        if (!TextUtils.isEmpty(dynamicStatus))
            object.put("dynamicStatus", dynamicStatus);
        // Integers are checked against null only, so any value, including 0 or a negative number,
        // is written.
        if (area != null)
            object.put("area", area);
        if (haoyuan != null)
            object.put("haoyuan", haoyuan);
        if (ordinaryDoctor != null)
            object.put("ordinaryDoctor", ordinaryDoctor);
        if (dynamicFilter != null)
            object.put("dynamicFilter", dynamicFilter);
        if (consult != null)
            object.put("consult", consult);
        if (volunteerDoctor != null)
            object.put("volunteerDoctor", volunteerDoctor);
        if (contract != null)
            object.put("contract", contract);
        if (hasExec != null)
            object.put("hasExec", hasExec);
        if (receiveReferral != null)
            object.put("receiveReferral", receiveReferral);


        // Example: new DoctorListInDepartmentRequest(1, 20, "d", "h") yields pageNo 1, pageSize
        // 20, sort "department", hospital "h", department "d" and dynamicFilter 1, with no other
        // keys.
        return object;
    }

}
