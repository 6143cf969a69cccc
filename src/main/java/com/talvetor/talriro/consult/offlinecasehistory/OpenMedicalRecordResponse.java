/*
 * Hands the accept-terms reply JSON to JSONResponse and adds no fields of its own.
 */
package com.talvetor.talriro.consult.offlinecasehistory;

import com.talvetor.talriro.common.server.okhttp.JSONResponse;

import org.json.JSONObject;

public class OpenMedicalRecordResponse extends JSONResponse {
    public OpenMedicalRecordResponse(JSONObject data) {
        super(data);
    }
}
