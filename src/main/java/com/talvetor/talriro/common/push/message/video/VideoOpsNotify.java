/*
 * Parses a video operation push: action and the msg text are read, then VideoNotify fills rid, ts
 * and roomId and returns this object.
 */
package com.talvetor.talriro.common.push.message.video;

import com.talvetor.talriro.common.push.message.InstantMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *视频操作通知
 */
public class VideoOpsNotify extends VideoNotify {
    public String action;
    public String message;

    @Override
    public InstantMessage fromJson(String raw) throws JSONException {
        return fromJson(new JSONObject(raw));
    }

    @Override
    public InstantMessage fromJson(JSONObject json) throws JSONException {
        action = json.optString("action");
        // The JSON key is msg, not message.
        message = json.optString("msg");
        return super.fromJson(json);
    }
}
