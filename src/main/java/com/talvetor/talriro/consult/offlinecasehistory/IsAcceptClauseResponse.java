/*
 * Wraps the clause reply, and status is -1 when the field is absent or not numeric.
 */
package com.talvetor.talriro.consult.offlinecasehistory;

import com.talvetor.talriro.common.server.okhttp.JSONResponse;

import org.json.JSONObject;

public class IsAcceptClauseResponse extends JSONResponse {
    public int status;
    public IsAcceptClauseResponse(JSONObject jsonObject) {
        super(jsonObject);
        status = jsonObject.optInt("status", -1);
    }
}
