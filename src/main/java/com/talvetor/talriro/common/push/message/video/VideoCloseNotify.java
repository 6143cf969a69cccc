/*
 * Parses a video close push: reads the msg text and the closeRoom flag, then lets VideoNotify fill
 * rid, ts and roomId and return this same object.
 */
package com.talvetor.talriro.common.push.message.video;

import com.talvetor.talriro.common.push.message.InstantMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频关闭通知
 */
public class VideoCloseNotify extends VideoNotify {
    public String message;
    public boolean closeRoom = false;

    @Override
    public InstantMessage fromJson(String raw) throws JSONException {
        return fromJson(new JSONObject(raw));
    }

    @Override
    public InstantMessage fromJson(JSONObject json) throws JSONException {
        // Defaults to false when the key is absent.
        closeRoom = json.optBoolean("closeRoom", false);
        message = json.optString("msg");
        return super.fromJson(json);
    }
}
