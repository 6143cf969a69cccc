/*
 * Holds the server's reply to a consultation submission. parse uses optInt and optString, so a
 * missing key gives 0 or an empty string instead of throwing.
 */
package com.talvetor.talriro.internethospital.placeanorder;

import java.io.Serializable;

import org.json.JSONObject;

public class SubmitConsultResultEntity implements Serializable
{
    public int flag;
    public String message;
    public String consultId;
    public String orderNo;
    public int fee;
    public int isPay;

    public SubmitConsultResultEntity parse(JSONObject json)
    {
        flag = json.optInt("flag");
        message = json.optString("message");
        consultId = json.optString("consultId");
        orderNo = json.optString("orderNo");
        fee = json.optInt("fee");
        isPay = json.optInt("isPay");
        return this;
    }
}
