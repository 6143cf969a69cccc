/*
 * Group invitation payload of type VEDIO_MUTILINVITE: a sender id, a group receiver id, provider,
 * business id and type, and room info. Only the sender is exposed as a JID, through fetchFrom.
 * toJSON writes all six fields, including roomInfo, whose accessors sit at the end of the class.
 */
package com.talvetor.echat.ss.common.protocol.biz.video;

import com.talvetor.echat.ss.common.item.JID;
import com.talvetor.echat.ss.common.protocol.biz.AbstractBizDO;
import com.talvetor.echat.ss.common.protocol.constant.MsgType;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoMutilInviteDO extends AbstractBizDO {

    /** 发命令方 */
    private String sid;
    /** 接收方群jid */
    private String rid;

    /** 供应商标示 */
    private String provider;

    /** 相关业务id */
    private String bizId;

    /** 业务相关类型如影诊 */
    private String bizType;

    private String roomInfo;

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public String getSid() {
        return sid;
    }

    public String getRid() {
        return rid;
    }

    public String getProvider() {
        return provider;
    }

    public String getBizId() {
        return bizId;
    }

    public String getBizType() {
        return bizType;
    }

    @Override
    public MsgType supportMsgType() {
        return MsgType.VEDIO_MUTILINVITE;
    }

    @Override
    public JID fetchFrom() {
        // Returns null for a null or empty sid; otherwise it wraps the raw id string in a new JID
        // on every call.
        return (this.sid == null || this.sid.isEmpty()) ? null : new JID(this.sid);
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        // Six keys mirror the fields one to one; any field left null, for example roomInfo when
        // setRoomInfo was never called, is omitted by org.json.
        JSONObject json = new JSONObject();
        json.put("sid", sid);
        json.put("rid", rid);
        json.put("provider", provider);
        json.put("bizId", bizId);
        json.put("bizType", bizType);
        json.put("roomInfo", roomInfo);
        return json;
    }

    public String getRoomInfo() {
        return roomInfo;
    }

    public void setRoomInfo(String roomInfo) {
        this.roomInfo = roomInfo;
    }

}
