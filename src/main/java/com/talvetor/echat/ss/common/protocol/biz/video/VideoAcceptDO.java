/*
 * Business payload for accepting a video call, typed as VEDIO_ACCEPT. It carries sender and
 * receiver ids, the room id, an action string, room info and a provider. fetchFrom and fetchTo
 * expose the two ids as JID addresses, and toJSON flattens every field into one JSON object.
 */
package com.talvetor.echat.ss.common.protocol.biz.video;

import com.talvetor.echat.ss.common.item.JID;
import com.talvetor.echat.ss.common.protocol.biz.AbstractBizDO;
import com.talvetor.echat.ss.common.protocol.constant.MsgType;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoAcceptDO extends AbstractBizDO {

    /** 发命令方 */
    private String sid;
    /** 接收方 */
    private String rid;
    /** 会话id */
    private Long   roomId;

    private String action;

    private String roomInfo;

    private String provider;

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public void setRoomId(Long roomId) {
        this.roomId = roomId;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setRoomInfo(String roomInfo) {
        this.roomInfo = roomInfo;
    }

    public String getSid() {
        return sid;
    }

    public String getRid() {
        return rid;
    }

    public Long getRoomId() {
        return roomId;
    }

    public String getAction() {
        return action;
    }

    public String getRoomInfo() {
        return roomInfo;
    }

    @Override
    public MsgType supportMsgType() {
        return MsgType.VEDIO_ACCEPT;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    @Override
    public JID fetchTo() {
        // Only null is filtered here, so an empty rid still yields a JID, whereas fetchFrom also
        // turns an empty sid into null.
        return this.rid == null ? null : new JID(this.rid);
    }

    @Override
    public JID fetchFrom() {
        return (this.sid == null || this.sid.isEmpty()) ? null : new JID(this.sid);
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        // Six keys, one per field; a null field, such as an unset roomId, is left out of the
        // object by org.json rather than written as null.
        JSONObject json = new JSONObject();
        json.put("sid", sid);
        json.put("rid", rid);
        json.put("roomId", roomId);
        json.put("action", action);
        json.put("roomInfo", roomInfo);
        json.put("provider", provider);
        return json;
    }
}
