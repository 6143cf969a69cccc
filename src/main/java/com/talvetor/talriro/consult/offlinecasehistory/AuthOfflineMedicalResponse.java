/*
 * Holds the authority reply and adds no fields beyond what JSONResponse reads from the object.
 */
package com.talvetor.talriro.consult.offlinecasehistory;

import com.talvetor.talriro.common.server.okhttp.JSONResponse;

import org.json.JSONObject;

public class AuthOfflineMedicalResponse extends JSONResponse {
    public AuthOfflineMedicalResponse(JSONObject jsonObject) {
        super(jsonObject);
    }
}
