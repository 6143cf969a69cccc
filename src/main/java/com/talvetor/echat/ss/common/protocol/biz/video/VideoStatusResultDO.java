/*
 * Status answer of type VEDIO_STATUS_RESULT that gives a user's jid, a status string and the room
 * id, written to JSON under the same three keys.
 */
package com.talvetor.echat.ss.common.protocol.biz.video;

import com.talvetor.echat.ss.common.protocol.biz.AbstractBizDO;
import com.talvetor.echat.ss.common.protocol.constant.MsgType;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoStatusResultDO extends AbstractBizDO {

    private String jid;

    private String status;

    /** 会话的房间 */
    private int roomId;

    public void setJid(String jid) {
        this.jid = jid;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * roomId is a primitive int here, not a Long as in the other video payloads, so it reads 0
     * until this is called.
     */
    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public String getJid() {
        return jid;
    }

    public String getStatus() {
        return status;
    }

    public int getRoomId() {
        return roomId;
    }

    @Override
    public MsgType supportMsgType() {
        return MsgType.VEDIO_STATUS_RESULT;
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        // Because roomId is an int, it is always written, as 0 when unset, while a null jid or
        // status drops its key.
        JSONObject json = new JSONObject();
        json.put("jid", jid);
        json.put("status", status);
        json.put("roomId", roomId);
        return json;
    }
}
