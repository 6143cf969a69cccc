package com.talvetor.talriro.common.entity;

import com.talvetor.talriro.common.utils.FormatUtils;
import java.io.Serializable;
import org.json.JSONObject;

/** A doctor's bookable slot in a department's schedule; the JSON keys are the field names, with "statusCode" as ShiftTable reads it. */
public class DepartmentSchedule implements Schedule, Serializable {
    private String id;
    private String doctorName;
    private String doctorPhoto;
    private String doctorTechnicalTitle;
    private String feature;
    private String apm;
    private String date;
    private String startTime;
    private String timeSection;
    private int totalNumber;
    private int statusCode;
    private String remark;

    @Override
    public String getId() {
        return id;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getDoctorPhoto() {
        return doctorPhoto;
    }

    public String getDoctorTechnicalTitle() {
        return doctorTechnicalTitle;
    }

    public String getFeature() {
        return feature;
    }

    public String getApm() {
        return apm;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getTimeSection() {
        return timeSection;
    }

    public String getRemark() {
        return remark;
    }

    /** Fills this from the server's JSON object and returns it. */
    public DepartmentSchedule fromJson(JSONObject o) {
        id = o.optString("id", "");
        doctorName = o.optString("doctorName", "");
        doctorPhoto = o.optString("doctorPhoto", "");
        doctorTechnicalTitle = o.optString("doctorTechnicalTitle", "");
        feature = o.optString("feature", "");
        apm = o.optString("apm", "");
        date = o.optString("date", "");
        startTime = o.optString("startTime", "");
        timeSection = o.optString("timeSection", "");
        totalNumber = o.optInt("totalNumber");
        statusCode = o.optInt("statusCode");
        remark = o.optString("remark", "");
        return this;
    }

    /** The fee, given in fen, as yuan text. */
    public String getTotalNumberText() {
        return FormatUtils.formatPercent(totalNumber);
    }

    public String getDateText() {
        return date;
    }

    /** Only status 1 can be booked. */
    public boolean isOpen() {
        return statusCode == 1;
    }

    /** Every status but 6 (stopped) still shows as active. */
    public boolean isActive() {
        return statusCode != 6;
    }
}
