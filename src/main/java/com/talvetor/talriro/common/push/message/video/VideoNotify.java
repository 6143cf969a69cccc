/*
 * Base for the video push messages: fromJson reads rid, ts and roomId and returns this, and
 * subclasses read their own keys before calling it. As an InstantMessage it is never silent and
 * reports no title, summary or BaseMessage.
 */
package com.talvetor.talriro.common.push.message.video;

import com.talvetor.talriro.common.push.message.InstantMessage;
import com.talvetor.talriro.dao.BaseMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频基础通知
 */
public class VideoNotify implements InstantMessage{
    public String rid;
    public long ts;
    public long roomId;
    public int flag;

    JSONObject rawJson = null;

    public InstantMessage fromJson(JSONObject json) throws JSONException{
        this.rid = json.optString("rid");
        this.ts = json.optLong("ts");
        this.roomId = json.optLong("roomId");
        return this;
    }

    /**
     * Parses the text first, so malformed JSON throws JSONException before any field is set.
     */
    public InstantMessage fromJson(String raw) throws JSONException {
        return fromJson(new JSONObject(raw));
    }

    @Override
    public boolean isSilent() {
        return false;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getSummary() {
        return null;
    }

    @Override
    public BaseMessage getBaseMessage() {
        return null;
    }
}
