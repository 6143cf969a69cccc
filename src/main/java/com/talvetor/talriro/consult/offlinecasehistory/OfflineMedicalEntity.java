/*
 * Groups one hospital's visits: a name plus the nested ehrItems array, each element parsed into an
 * OfflineMedicalDetailEntity.
 */
package com.talvetor.talriro.consult.offlinecasehistory;

import java.util.ArrayList;

import lombok.SneakyThrows;

import org.json.JSONArray;
import org.json.JSONObject;

public class OfflineMedicalEntity {

    public String hospitalName;
    public ArrayList<OfflineMedicalDetailEntity> ehrItems;

    @SneakyThrows
    public OfflineMedicalEntity(JSONObject object) {
        // A missing name becomes empty text. ehrItems stays empty when its key is missing or null,
        // and a non-array value throws unchecked through @SneakyThrows.
        hospitalName = object.optString("hospitalName", "");
        ehrItems = new ArrayList<OfflineMedicalDetailEntity>();
        if(!object.isNull("ehrItems")) {
            JSONArray array = object.getJSONArray("ehrItems");
            for(int i = 0; i < array.length(); i++) {
                ehrItems.add(new OfflineMedicalDetailEntity(array.getJSONObject(i)));
            }
        }
    }
}
