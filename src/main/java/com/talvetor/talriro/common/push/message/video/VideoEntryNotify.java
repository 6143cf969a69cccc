/*
 * Parses the push sent on entering a video room: provider, appInitInfo and enterInfo are read as
 * strings, then VideoNotify fills rid, ts and roomId.
 */
package com.talvetor.talriro.common.push.message.video;

import com.talvetor.talriro.common.push.message.InstantMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *进入接口的推送实体
 */
public class VideoEntryNotify extends VideoNotify {
    public String provider;
    public String enterInfo;
    public String appInitInfo;

    @Override
    public InstantMessage fromJson(JSONObject json) throws JSONException{
        provider = json.optString("provider");
        appInitInfo = json.optString("appInitInfo");
        enterInfo = json.optString("enterInfo");
        // Subclass fields are set first; the base call fills the shared fields and returns this
        // object.
        return super.fromJson(json);
    }

    @Override
    public InstantMessage fromJson(String raw) throws JSONException{
        return fromJson(new JSONObject(raw));
    }
}
