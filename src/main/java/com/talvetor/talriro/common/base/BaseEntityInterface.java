/*
 * Implementations fill an entity from a JSON object and return it.
 */
package com.talvetor.talriro.common.base;

import org.json.JSONException;
import org.json.JSONObject;

public interface BaseEntityInterface {

    public BaseEntityInterface fromJsonObject(JSONObject jo) throws JSONException;
}
