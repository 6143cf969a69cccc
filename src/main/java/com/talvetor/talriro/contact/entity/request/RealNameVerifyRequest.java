/*
 * Submits a patient's card number, card type and a list of image URLs for real-name verification,
 * and forwards the result to a RealNameVerifyRequest$Listener taken from getTarget. parseResponse
 * builds a RealNameVerifyResponse and onSuccess casts to it, so both must name the same type. All
 * four values are captured by the constructor and read only when getBody runs.
 */
package com.talvetor.talriro.contact.entity.request;

import com.talvetor.talriro.common.server.okhttp.JSONRequest;
import com.talvetor.talriro.common.server.okhttp.JSONResponse;
import com.talvetor.talriro.contact.entity.response.RealNameVerifyResponse;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RealNameVerifyRequest extends JSONRequest {

    private String patientId;

    private String patientCardNo;

    /**
     * A String here, while RealNameStatusEntity takes its card type as an int.
     */
    private String patientCardType;

    private List<String> imageUrls;


    public RealNameVerifyRequest(String patientId, String patientCardNo,
                                 String patientCardType, List<String> imageUrls) {
        this.patientId = patientId;
        this.patientCardNo = patientCardNo;
        this.patientCardType = patientCardType;
        this.imageUrls = imageUrls;
    }

    @Override
    protected String getUrl() {
        return "/patient/patientrealnameauth/submit.json";
    }

    @Override
    protected String getBody() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("patientId", patientId);
        // The key is spelled "patientCardNO" with capital NO, unlike the field; changing it
        // changes the key that is sent.
        jsonObject.put("patientCardNO", patientCardNo);
        jsonObject.put("patientCardType", patientCardType);
        // Each URL becomes its own object, e.g. ["a", "b"] gives [{"data":"a"},{"data":"b"}]; an
        // empty list gives [], and a null imageUrls throws NullPointerException in the for-each.
        JSONArray jsonArray = new JSONArray();
        for(String url : imageUrls){
            // A null URL removes the "data" key, so that entry is sent as {}.
            JSONObject temp = new JSONObject()
                    .put("data",url);
            jsonArray.put(temp);
        }
        jsonObject.put("imageList", jsonArray);
        return jsonObject.toString();
    }

    protected RealNameVerifyResponse buildResponse(JSONObject jsonObject) {
        return new RealNameVerifyResponse(jsonObject);
    }

    protected void notifySuccess(RealNameVerifyResponse response) {
        RealNameVerifyRequest$Listener t = (RealNameVerifyRequest$Listener) getTarget();
        t.onSuccess(response);
    }

    @Override
    protected void onFailure(Exception ex) {
        // ClassCastException here if the target is not a RealNameVerifyRequest$Listener.
        RealNameVerifyRequest$Listener t = (RealNameVerifyRequest$Listener) getTarget();
        t.onFailure(ex);
    }

    @Override
    protected JSONResponse parseResponse(JSONObject jsonObject) {
        return buildResponse(jsonObject);
    }

    @Override
    protected void onSuccess(final JSONResponse response) {
        notifySuccess((RealNameVerifyResponse) response);
    }
}
