/*
 * Parses a province JSON object into an id, a name and a list of CityInfoEntity built from its
 * "areas" array. Each entry is handed to CityInfoEntity.fromJson, which in turn builds that city's
 * region list, so one call here fills the whole province, city and region tree.
 */
package com.talvetor.talriro.contact.entity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 省份信息
 */
public class ProvinceInfoEntity {

    private String provinceId;

    private String provinceName;

    /**
     * fromJson appends without clearing, so repeated calls on one instance accumulate cities.
     */
    private ArrayList<CityInfoEntity> cities = new ArrayList<>();

    public String getProvinceId() {
        return provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public ArrayList<CityInfoEntity> getCities() {
        return cities;
    }

    public void fromJson(JSONObject json) {
        // Missing keys fall back to the string "0" here, whereas CityInfoEntity uses optString's
        // empty-string default.
        provinceId = json.optString("provinceId", "0");
        provinceName = json.optString("provinceName", "0");
        JSONArray array = json.optJSONArray("areas");
        // As in CityInfoEntity, a missing or non-array "areas" key leaves the city list
        // empty.
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject json_i = array.optJSONObject(i);
            CityInfoEntity info = new CityInfoEntity();
            info.fromJson(json_i);
            cities.add(info);
        }
    }
}
