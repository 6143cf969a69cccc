/*
 * Holds one price option for a consultation type and fills itself from a JSON object, returning
 * itself so the call can be chained. Missing keys give 0 for the ints and empty strings for the
 * text fields.
 */
package com.talvetor.talriro.personal.me;

import java.io.Serializable;

import org.json.JSONObject;

public class AttentionDoctor$PriceEntity implements Serializable {

    private static final long serialVersionUID = 7123393502329455126L;

    public String price;
    public int consultType;

    public String activityIconUrl;
    public int openStatus;


    public AttentionDoctor$PriceEntity parse(JSONObject json) {

        consultType = json.optInt("consultType");
        openStatus = json.optInt("openStatus",0);
        price = json.optString("price");
        activityIconUrl = json.optString("activityIconUrl");

        return this;
    }
}
