/*
 * Parses one area JSON object into an id, a name and a list of RegionInfoEntity children read from
 * its "items" array. The getters return null names and an empty list until fromJson has been
 * called.
 */
package com.talvetor.talriro.contact.entity;

import com.talvetor.talriro.internethospital.address.RegionInfoEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 下属区域信息
 */
public class CityInfoEntity {

    private String areaId;

    private String areaName;

    /**
     * fromJson appends here and never clears, so a second call on the same instance adds its
     * regions after those of the first call.
     */
    private ArrayList<RegionInfoEntity> regions = new ArrayList<>();

    public String getAreaId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public ArrayList<RegionInfoEntity> getRegions() {
        return regions;
    }

    public void fromJson(JSONObject json) {
        areaId = json.optString("areaId");
        areaName = json.optString("areaName");
        JSONArray array = json.optJSONArray("items");
        // A missing, non-array or zero-length "items" value takes the else branch, so after
        // fromJson the list always holds at least one entry.
        if (array != null && array.length() > 0) {
            for (int i = 0; i < array.length(); i++) {
                // optJSONObject returns null for a non-object entry, and RegionInfoEntity.loadFromJson
                // then receives that null.
                JSONObject json_i = array.optJSONObject(i);
                RegionInfoEntity info = new RegionInfoEntity();
                info.loadFromJson(json_i);
                regions.add(info);
            }
        } else {
            // 没有下属区域时放一个占位项
            regions.add(new RegionInfoEntity("无", "-1"));
        }
    }

}
