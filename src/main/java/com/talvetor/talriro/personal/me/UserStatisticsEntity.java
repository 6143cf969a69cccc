/*
 * Reads three counts from a JSON object in parseJson and hands them out through getters; before
 * parseJson runs, all three are 0.
 */
package com.talvetor.talriro.personal.me;

import org.json.JSONObject;

public class UserStatisticsEntity {
    private int contactCount;
    private int attentionDoctorCount;
    private int attentionOtherCount;

    public void parseJson(JSONObject json) {
        // optInt gives 0 for a missing key or for a value that cannot be converted to a number.
        contactCount = json.optInt("contactCount");
        attentionDoctorCount = json.optInt("attentionDoctorCount");
        attentionOtherCount = json.optInt("attentionOtherCount");
    }

    public int getContactCount() { return contactCount; }
    public int getAttentionDoctorCount() { return attentionDoctorCount; }
    public int getAttentionOtherCount() { return attentionOtherCount; }
}
