/*
 * Holds five text fields that fromJson parses once from a JSON object and that getters read back;
 * there are no setters, so an instance does not change after parsing.
 */
package com.talvetor.talriro.doctor.apply.video;

import java.io.Serializable;

import org.json.JSONObject;

/** One online clinic session of a doctor as the schedule list shows it; all values are display text. */
public class OnlineScheduleEntity implements Serializable {

    private String title;
    private String subtitle;
    private String status;
    private String price;
    private String remark;

    /**
     * optString turns a missing key into an empty string rather than null, so an absent remark
     * reads back as "".
     */
    public static OnlineScheduleEntity fromJson(JSONObject json) {
        OnlineScheduleEntity entity = new OnlineScheduleEntity();
        entity.title = json.optString("title");
        entity.subtitle = json.optString("subtitle");
        entity.status = json.optString("status");
        entity.price = json.optString("price");
        entity.remark = json.optString("remark");
        return entity;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getStatus() {
        return status;
    }

    public String getPrice() {
        return price;
    }

    public String getRemark() {
        return remark;
    }
}
