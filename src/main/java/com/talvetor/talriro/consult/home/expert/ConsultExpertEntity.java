/*
 * One page of a doctor search result together with its filter options. parse fills this instance
 * in place and returns it. The paging counts default to 0, each entry of the items array becomes a
 * DoctorBriefEntity, and a dynamicFilter object, when present, is parsed into a
 * ConsultExpertDynamicFilterEntity.
 */
package com.talvetor.talriro.consult.home.expert;

import com.talvetor.talriro.common.entity.DoctorBriefEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConsultExpertEntity implements Serializable {
    private static final long serialVersionUID = -7141411798960171861L;
    private int pageNo; //	当前页
    private int pageSize; //	每页记录数量
    private int pageCount; //	总页数
    private int recordCount; //	总记录数
    private List<DoctorBriefEntity> items; //	医生列表
    private ConsultExpertDynamicFilterEntity dynamicFilter; //	筛选条件

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public void setRecordCount(int recordCount) {
        this.recordCount = recordCount;
    }

    public List<DoctorBriefEntity> getItems() {
        return items;
    }

    public void setItems(List<DoctorBriefEntity> items) {
        this.items = items;
    }

    public ConsultExpertDynamicFilterEntity getDynamicFilter() {
        return dynamicFilter;
    }

    public void setDynamicFilter(ConsultExpertDynamicFilterEntity dynamicFilter) {
        this.dynamicFilter = dynamicFilter;
    }

    /**
     * Mutates and returns this instance instead of creating a new one, so parsing twice overwrites
     * the earlier values. dynamicFilter is the exception: it keeps its old value when the new JSON
     * has no filter.
     */
    public ConsultExpertEntity parse(JSONObject object) throws JSONException {
        ConsultExpertEntity entity = this;
        entity.setPageNo(object.optInt("pageNo"));
        entity.setPageSize(object.optInt("pageSize"));
        entity.setPageCount(object.optInt("pageCount"));
        entity.setRecordCount(object.optInt("recordCount"));
        // doctors
        JSONArray doctorArray = object.optJSONArray("items");
        // Always a non-null list, empty when the array is missing or has no entries.
        List<DoctorBriefEntity> items = new ArrayList<DoctorBriefEntity>();
        if (doctorArray != null && doctorArray.length() > 0) {
            for (int i = 0; i < doctorArray.length(); i++) {
                // getJSONObject throws JSONException when an element is not an object. That ends
                // the parse after the paging fields have already been set.
                items.add(new DoctorBriefEntity().fromJson(doctorArray
                        .getJSONObject(i)));
            }
        }
        entity.setItems(items);
        JSONObject filterObject = object.optJSONObject("dynamicFilter");
        // An absent filter leaves dynamicFilter as it was, which is null on a fresh instance.
        if (filterObject != null) {
            ConsultExpertDynamicFilterEntity filter = new ConsultExpertDynamicFilterEntity();
            entity.setDynamicFilter(filter.parse(filterObject));
        }

        return this;
    }
}
