/*
 * Holds per-kind consultation counts read from a JSON object: image-text, video, phone, diagnosis
 * and total. fromJson fills the fields in place and returns the same instance, so it can be
 * chained after construction.
 */
package com.talvetor.talriro.consult.base;

import org.json.JSONObject;

public class ConsultCountEntity {

    private int imageTextCount;

    private int videoCount;

    private int phoneCount;

    private int diagnosisCount;

    private int totalCount;


    public int getImageTextCount() {
        return imageTextCount;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public int getPhoneCount() {
        return phoneCount;
    }

    public int getDiagnosisCount() {
        return diagnosisCount;
    }

    public ConsultCountEntity fromJson(JSONObject jsonObject) {
        // optInt yields the default 0 for a missing or non-numeric key, so absent counts read as
        // zero instead of throwing.
        imageTextCount = jsonObject.optInt("imageTextCount", 0);
        videoCount = jsonObject.optInt("videoCount", 0);
        phoneCount = jsonObject.optInt("phoneCount", 0);
        diagnosisCount = jsonObject.optInt("diagnosisCount", 0);
        totalCount = jsonObject.optInt("totalCount", 0);
        return this;
    }
}
