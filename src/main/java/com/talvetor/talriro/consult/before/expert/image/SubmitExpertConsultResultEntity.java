package com.talvetor.talriro.consult.before.expert.image;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * The answer to submitting an expert consult: its id, whether and what to pay, and the status
 * (3 asks the user to confirm the server's message first).
 */
public class SubmitExpertConsultResultEntity implements Serializable {

    public int status;
    public String message;
    public String consultId;
    public int payFlag;
    public String payOrderNo;
    public int payInfo;

    public SubmitExpertConsultResultEntity fromJson(JSONObject json) {
        status = json.optInt("flag");
        message = json.optString("message");
        consultId = json.optString("consultId");
        payFlag = json.optInt("payFlag");
        payOrderNo = json.optString("payOrderNo");
        payInfo = json.optInt("payInfo");
        return this;
    }
}
