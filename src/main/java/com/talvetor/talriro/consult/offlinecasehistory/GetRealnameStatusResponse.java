/*
 * Reads a patient's name, card details, real-name status and id from the reply.
 */
package com.talvetor.talriro.consult.offlinecasehistory;

import com.talvetor.talriro.common.server.okhttp.JSONResponse;

import org.json.JSONObject;

public class GetRealnameStatusResponse extends JSONResponse {
    public String name;
    public String cardNo;
    public String cardType;
    public int realNameStatus;
    public String realNameStatusDesc;
    public long patientId;
    public GetRealnameStatusResponse(JSONObject object) {
        super(object);
        name = object.optString("name");
        cardNo = object.optString("cardNo");
        cardType = object.optString("cardType");
        // A missing or non-numeric realNameStatus becomes 2, not 0. The string fields fall back to
        // empty text through optString, and patientId falls back to 0 through optLong.
        realNameStatus = object.optInt("realNameStatus", 2);
        realNameStatusDesc = object.optString("realNameStatusDesc");
        patientId = object.optLong("id");
    }
}
