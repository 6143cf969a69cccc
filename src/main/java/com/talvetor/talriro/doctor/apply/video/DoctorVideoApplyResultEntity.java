package com.talvetor.talriro.doctor.apply.video;

import java.io.Serializable;

import org.json.JSONObject;

/** The created video consult order: its id, the trade number to pay, whether to pay (1) and the price. */
public class DoctorVideoApplyResultEntity implements Serializable {

    public long consultId;
    public String outTradeNo;
    public int orderState;
    public int finalPrice;

    public DoctorVideoApplyResultEntity parseJson(JSONObject json) {
        consultId = json.optLong("consultId");
        outTradeNo = json.optString("outTradeNo");
        orderState = json.optInt("orderState");
        finalPrice = json.optInt("finalPrice");
        return this;
    }
}
