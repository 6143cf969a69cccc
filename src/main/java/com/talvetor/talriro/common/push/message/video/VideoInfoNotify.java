/*
 * Parses the video room information push into room, business and timeout fields plus an optional
 * member list built entry by entry with VideoMemberInfoEntity; VideoNotify then fills rid, ts and
 * roomId and returns this object.
 */
package com.talvetor.talriro.common.push.message.video;

import com.talvetor.talriro.common.push.message.InstantMessage;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频房间信息
 */
public class VideoInfoNotify extends VideoNotify {
    public String provider;
    public String roomType;
    public long bizId;
    public String bizType;
    public int roomId2;
    public int members;
    public int meetTimeOut;
    public ArrayList<VideoMemberInfoEntity> memberInfos;

    @Override
    public InstantMessage fromJson(JSONObject json) throws JSONException{
        // The same roomId key is read here as an int and again by VideoNotify as a long into
        // roomId.
        roomId2 = json.optInt("roomId");
        bizType = json.optString("bizType");
        bizId = json.optLong("bizId");
        provider = json.optString("provider");
        roomType = json.optString("roomType");
        members = json.optInt("members");
        meetTimeOut = json.optInt("meetTimeOut");
        // Without a memberInfos array the field keeps its earlier value, null on a new object; an
        // empty array gives an empty list.
        JSONArray jsonArray = json.optJSONArray("memberInfos");
        if(jsonArray != null){
            ArrayList<VideoMemberInfoEntity> memberInfos = new ArrayList<VideoMemberInfoEntity>();
            for(int k=0;k< jsonArray.length();k++){
                VideoMemberInfoEntity memberInfo = new VideoMemberInfoEntity();
                // A non-object element makes getJSONObject throw, aborting the parse before the
                // list is assigned.
                memberInfos.add(memberInfo.fromJson(jsonArray.getJSONObject(k)));
            }
            this.memberInfos = memberInfos;
        }
        return super.fromJson(json);
    }

    @Override
    public InstantMessage fromJson(String raw) throws JSONException{
        return fromJson(new JSONObject(raw));
    }
}
