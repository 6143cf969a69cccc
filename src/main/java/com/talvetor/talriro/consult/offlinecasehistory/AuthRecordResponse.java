/*
 * Turns the authorized-list reply into a list of per-hospital OfflineMedicalEntity objects.
 */
package com.talvetor.talriro.consult.offlinecasehistory;

import com.talvetor.talriro.common.server.okhttp.JSONResponse;

import java.util.ArrayList;

import lombok.SneakyThrows;

import org.json.JSONArray;
import org.json.JSONObject;

public class AuthRecordResponse extends JSONResponse {
    public ArrayList<OfflineMedicalEntity> entities;
    /**
     * Lets a JSONException from getJSONArray or getJSONObject escape unchecked, for example when
     * "items" holds a string instead of an array.
     */
    @SneakyThrows
    public AuthRecordResponse(JSONObject jsonObject) {
        super(jsonObject);
        // entities is never null once built: a missing or null "items" leaves it empty, and the
        // activity then shows its empty layout.
        entities = new ArrayList<OfflineMedicalEntity>();
        if(!jsonObject.isNull("items")) {
            JSONArray array = jsonObject.getJSONArray("items");
            for(int i = 0; i < array.length(); i++) {
                entities.add(new OfflineMedicalEntity(array.getJSONObject(i)));
            }
        }
    }
}
