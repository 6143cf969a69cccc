/*
 * Holds a consult draft that fromJson fills from a JSON object and returns for chaining. Missing
 * text fields come back as empty strings from optString, and a missing age or sex becomes 0. Photo
 * URLs are appended to the list the instance already holds.
 */
package com.talvetor.talriro.consult.before.expert.image;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/** A saved consult draft: text, photos (URLs), image group id and the patient; patientId is -1 when none. */
public class ConsultImagesEntity implements Serializable {

    public String content;
    public ArrayList<String> images = new ArrayList<String>();
    public String preUrl;
    public String diseaseName;
    public long patientId = -1;
    public String patientName;
    public int patientAge;
    public int patientSex;

    public ConsultImagesEntity fromJson(JSONObject json) {
        content = json.optString("content");
        preUrl = json.optString("preUrl");
        diseaseName = json.optString("diseaseName");
        // A missing key keeps -1, so "no patient chosen" survives the round trip.
        patientId = json.optLong("patientId", -1);
        patientName = json.optString("patientName");
        patientAge = json.optInt("patientAge");
        patientSex = json.optInt("patientSex");
        JSONArray array = json.optJSONArray("images");
        // With no "images" array the list is left as it was.
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                images.add(array.optString(i));
            }
        }
        return this;
    }
}
