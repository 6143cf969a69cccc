/*
 * Holds one video meeting member parsed from JSON; fromJson fills uid, name, photo and role,
 * missing keys giving empty strings, and returns this so callers can add it to a list directly.
 */
package com.talvetor.talriro.common.push.message.video;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 视频会议成员信息
 */
public class VideoMemberInfoEntity implements Serializable {
    public String uid;
    public String name;
    public String photo;
    public String role;

    public VideoMemberInfoEntity fromJson(JSONObject json){
        uid = json.optString("uid");
        name = json.optString("name");
        photo = json.optString("photo");
        role = json.optString("role");
        return this;
    }

}
