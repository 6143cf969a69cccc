/*
 * Parses one page of the offline record list into paging counters and the per-hospital
 * OfflineMedicalEntity items.
 */
package com.talvetor.talriro.consult.offlinecasehistory;

import com.talvetor.talriro.common.server.okhttp.JSONResponse;

import java.util.ArrayList;

import lombok.SneakyThrows;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetOfflineMedicalListResponse extends JSONResponse {

    public int pageNo;
    public int pageSize;
    public int pageCount;
    public int recordCount;
    public ArrayList<OfflineMedicalEntity> items;

    @SneakyThrows
    public GetOfflineMedicalListResponse(JSONObject object) {
        super(object);
        // Each counter falls back to 0 when the field is absent or not numeric, so a reply without
        // paging fields reads as page 0 of 0 instead of failing.
        pageNo = object.optInt("pageNo", 0);
        pageSize = object.optInt("pageSize", 0);
        pageCount = object.optInt("pageCount", 0);
        recordCount = object.optInt("recordCount", 0);
        // items is never null: a missing or null "items" leaves it empty, while a non-array value
        // throws through @SneakyThrows.
        items = new ArrayList<OfflineMedicalEntity>();
        if(!object.isNull("items")) {
            JSONArray array = object.getJSONArray("items");
            for(int i = 0; i < array.length(); i++) {
                items.add(new OfflineMedicalEntity(array.getJSONObject(i)));
            }
        }
    }
}
