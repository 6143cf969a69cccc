package com.talvetor.talriro.common.third;

import org.json.JSONException;
import org.json.JSONObject;

/** What a web page's showImage call asks the image viewer to open. */
public class ShowImageEntity {
    public String params;
    public String imageServer;
    public String fileNameServer;

    /** Reads {"params", "imageServer", "fileNameServer"}; text that is no JSON gives empty values. */
    public static ShowImageEntity parse(String data) {
        ShowImageEntity entity = new ShowImageEntity();
        try {
            JSONObject json = new JSONObject(data);
            entity.params = json.optString("params", "");
            entity.imageServer = json.optString("imageServer", "");
            entity.fileNameServer = json.optString("fileNameServer", "");
        } catch (JSONException e) {
            entity.params = "";
            entity.imageServer = "";
            entity.fileNameServer = "";
        }
        return entity;
    }
}
