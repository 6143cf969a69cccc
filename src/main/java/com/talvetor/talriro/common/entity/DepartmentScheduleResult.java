/*
 * Parses a department's schedule JSON once, in the constructor, into two lists: the dates from
 * "dateList" and the slots from "items", each slot filled by DepartmentSchedule.fromJson. The
 * getters return those same lists.
 */
package com.talvetor.talriro.common.entity;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

/** A department's schedule: the dates it covers ("dateList") and its slots ("items"). */
public class DepartmentScheduleResult {
    private final List<String> dateList = new ArrayList<String>();
    private final List<DepartmentSchedule> schedules = new ArrayList<DepartmentSchedule>();

    public DepartmentScheduleResult(JSONObject json) {
        JSONArray dates = json.optJSONArray("dateList");
        // If the array is missing, the null test in the loop condition ends the loop at once and
        // the list stays empty.
        for (int i = 0; dates != null && i < dates.length(); i++) {
            dateList.add(dates.optString(i));
        }
        JSONArray items = json.optJSONArray("items");
        // Slots keep the order of the JSON array, and the same applies to the dates above.
        for (int i = 0; items != null && i < items.length(); i++) {
            schedules.add(new DepartmentSchedule().fromJson(items.optJSONObject(i)));
        }
    }

    public List<String> getDateList() {
        return dateList;
    }

    public List<DepartmentSchedule> getSchedules() {
        return schedules;
    }
}
