/*
 * Parses one page of the doctor search in its constructor. Each "items" element becomes a
 * DoctorBriefEntity, in order, and the two counts are kept, each 0 when its key is missing.
 */
package com.talvetor.talriro.common.entity.result;

import com.talvetor.talriro.common.entity.DoctorBriefEntity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** A page of the doctor search: the doctors ("items"), "pageCount" and "recordCount". */
public class DoctorListResult {
    private final List<DoctorBriefEntity> doctors = new ArrayList<DoctorBriefEntity>();
    private final int pageCount;
    private final int totalCount;

    public DoctorListResult(JSONObject json) {
        JSONArray items = json.optJSONArray("items");
        // The null check sits in the loop condition, so a missing "items" array gives an empty
        // list instead of an exception.
        for (int i = 0; items != null && i < items.length(); i++) {
            doctors.add(new DoctorBriefEntity().fromJson(items.optJSONObject(i)));
        }
        pageCount = json.optInt("pageCount");
        totalCount = json.optInt("recordCount");
    }

    public List<DoctorBriefEntity> getDoctors() {
        return doctors;
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
