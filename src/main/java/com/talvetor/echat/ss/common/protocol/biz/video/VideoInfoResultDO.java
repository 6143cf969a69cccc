/*
 * Reply payload of type VEDIO_INFO_RESULT describing a room: its id, business type and id,
 * provider, room type, member count and meeting timeout. Each field has a plain setter and getter,
 * and toJSON copies each one into a key of the same name.
 */
package com.talvetor.echat.ss.common.protocol.biz.video;

import com.talvetor.echat.ss.common.protocol.biz.AbstractBizDO;
import com.talvetor.echat.ss.common.protocol.constant.MsgType;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoInfoResultDO extends AbstractBizDO {
    /** 房间id */
    private Long   roomId;

    /** 业务类型 */
    private String bizType;

    /** 业务的相关id */
    private String bizId;

    /** 供应商信息 */
    private String provider;

    private String roomType;

    /**
     * Primitive int, so it reads 0 until set and, unlike the object fields, is always present in
     * the JSON.
     */
    private int    members;

    /**
     * Also a primitive int defaulting to 0; the code states no unit for it and performs no range
     * check.
     */
    private int    meetTimeOut;

    public void setRoomId(Long roomId) {
        this.roomId = roomId;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public void setRoomType(String roomType) {
        this.roomType = roomType;
    }

    public void setMembers(int members) {
        this.members = members;
    }

    public void setMeetTimeOut(int meetTimeOut) {
        this.meetTimeOut = meetTimeOut;
    }

    public Long getRoomId() {
        return roomId;
    }

    public String getBizType() {
        return bizType;
    }

    public String getBizId() {
        return bizId;
    }

    public String getProvider() {
        return provider;
    }

    public String getRoomType() {
        return roomType;
    }

    public int getMembers() {
        return members;
    }

    public int getMeetTimeOut() {
        return meetTimeOut;
    }

    @Override
    public MsgType supportMsgType() {
        return MsgType.VEDIO_INFO_RESULT;
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        // String and Long fields that are null drop out of the object, while members and
        // meetTimeOut are always written, so a result with nothing set serializes as members 0 and
        // meetTimeOut 0 alone.
        JSONObject json = new JSONObject();
        json.put("roomId", roomId);
        json.put("bizType", bizType);
        json.put("bizId", bizId);
        json.put("provider", provider);
        json.put("roomType", roomType);
        json.put("members", members);
        json.put("meetTimeOut", meetTimeOut);
        return json;
    }
}
