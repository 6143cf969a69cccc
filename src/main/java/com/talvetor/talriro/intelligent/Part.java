package com.talvetor.talriro.intelligent;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A clickable body part on the self-diagnosis picture: its id (the body list's organ id), name,
 * index into the part images, and the outline as x,y pairs.
 */
public class Part implements Serializable {

    private int id;
    private int index;
    private String name;
    int[] points;

    public static Part fromJson(JSONObject json) throws JSONException {
        Part part = new Part();
        part.id = json.optInt("organId");
        part.index = json.optInt("id");
        part.name = json.optString("name");
        JSONArray array = json.getJSONArray("position");
        part.points = new int[array.length()];
        for (int i = 0; i < array.length(); i++) {
            part.points[i] = array.getInt(i);
        }
        return part;
    }

    public int getId() {
        return id;
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }
}
