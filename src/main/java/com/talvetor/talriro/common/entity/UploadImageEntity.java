/*
 * Builds an upload result holding a relative address and a URL prefix read from a JSON object.
 */
package com.talvetor.talriro.common.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadImageEntity implements Serializable {
    public String preUrl;
    public String relativeAddress;

    public static UploadImageEntity fromJson(JSONObject jsonObject) throws JSONException {
        UploadImageEntity res = new UploadImageEntity();
        // getString throws JSONException when relativeAddress is missing, while optString turns a
        // missing preUrl into an empty string.
        res.relativeAddress = jsonObject.getString("relativeAddress");
        res.preUrl = jsonObject.optString("preUrl");
        return res;
    }
}
