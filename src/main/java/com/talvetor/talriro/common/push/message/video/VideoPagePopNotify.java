/*
 * Parses the push that opens a video pop-up page: the page name comes from the constructor, the
 * other strings and the member list from the JSON, and the body is kept as text in videoJson.
 * Deserialization reparses that text through VideoNotify so the common fields come back.
 */
package com.talvetor.talriro.common.push.message.video;

import com.talvetor.talriro.common.push.message.InstantMessage;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频通知弹层信息
 */
public class VideoPagePopNotify extends VideoNotify implements Serializable {
    public String sid;
    public String pageName;
    public String message;
    public String provider;
    public String creatModel;
    public String bizId;
    public String bizType;
    public String roomType;
    public ArrayList<VideoMemberInfoEntity> memberInfos;
    /** The push body as received, for VideoUIReceiveActivity.createIntent. */
    public String videoJson;

    public VideoPagePopNotify(String pageName) {
        this.pageName = pageName;
    }

    @Override
    public InstantMessage fromJson(JSONObject json) throws JSONException {
        // Stored before any field is read, so even a parse that later throws leaves the body here.
        videoJson = json.toString();
        sid = json.optString("sid");
        message = json.optString("msg");
        provider = json.optString("provider");
        creatModel = json.optString("creatModel");
        // Here bizId is read as a string, unlike the long in VideoInfoNotify.
        bizId = json.optString("bizId");
        bizType = json.optString("bizType");
        roomType = json.optString("roomType");
        // Mirrors VideoInfoNotify: a missing array keeps the old list, and a non-object element
        // throws.
        JSONArray jsonArray = json.optJSONArray("memberInfos");
        if (jsonArray != null) {
            ArrayList<VideoMemberInfoEntity> memberInfos = new ArrayList<VideoMemberInfoEntity>();
            for (int k = 0; k < jsonArray.length(); k++) {
                VideoMemberInfoEntity memberInfo = new VideoMemberInfoEntity();
                memberInfos.add(memberInfo.fromJson(jsonArray.getJSONObject(k)));
            }
            this.memberInfos = memberInfos;
        }
        return super.fromJson(json);
    }

    @Override
    public InstantMessage fromJson(String raw) throws JSONException {
        return fromJson(new JSONObject(raw));
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        if (videoJson != null) {
            try {
                // Only VideoNotify's parser runs, refilling rid, ts and roomId; the fields
                // declared in this class come from the stream itself.
                super.fromJson(new JSONObject(videoJson));
            } catch (JSONException e) {
                // JSON errors are rethrown as IOException, the type readObject may throw.
                throw new IOException(e);
            }
        }
    }

}
