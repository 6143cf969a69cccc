/*
 * Control payload of type VEDIO_OPS by which a sender rejects or cancels a call toward a receiver
 * in a given room. It holds sender and receiver ids, the room id and the action, and toJSON writes
 * these four fields.
 */
package com.talvetor.echat.ss.common.protocol.biz.video;

import com.talvetor.echat.ss.common.protocol.biz.AbstractBizDO;
import com.talvetor.echat.ss.common.protocol.constant.MsgType;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoOpsDO extends AbstractBizDO {

    /** 拒绝 */
    public static final String REJECT = "reject";
    /** 取消 */
    public static final String CANCEL = "cancel";
    /** 发命令方 */
    private String             sid;
    /** 接收方 */
    private String             rid;
    /** 会话id */
    private Long               roomId;

    /** 拒绝 或 取消 */
    private String             action;

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public void setRoomId(Long roomId) {
        this.roomId = roomId;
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

    /**
     * REJECT and CANCEL are the values named for action, but this setter does not enforce them, so
     * any other string passes straight into the JSON.
     */
    public void setAction(String action) {
        this.action = action;
    }

    @Override
    public MsgType supportMsgType() {
        return MsgType.VEDIO_OPS;
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        // Unlike the invite payloads, sid and rid stay plain strings and are not turned into JIDs
        // by this class; null fields are omitted.
        JSONObject json = new JSONObject();
        json.put("rid", rid);
        json.put("sid", sid);
        json.put("roomId", roomId);
        json.put("action", action);
        return json;
    }
}
