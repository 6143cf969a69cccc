/*
 * Notice of type VEDIO_MEMBER_STATUS_NOTICE that one user, identified by jid, entered or left a
 * room, serialized as a three-key JSON object.
 */
package com.talvetor.echat.ss.common.protocol.biz.video;

import com.talvetor.echat.ss.common.protocol.biz.AbstractBizDO;
import com.talvetor.echat.ss.common.protocol.constant.MsgType;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoMemberStatusNoticeDO extends AbstractBizDO {

    /**
     * The two action values named for this notice; setAction stores any string without checking it
     * against them.
     */
    public static final String VEDIO_STATUS_ENTER = "enter";
    public static final String VEDIO_STATUS_LEFT  = "left";

    /** 进退会议的用户 */
    private String             jid;
    /** 进 或者退 */
    private String             action;
    /** 房间id */
    private Long               roomId;

    public void setRoomId(Long roomId) {
        this.roomId = roomId;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public Long getRoomId() {
        return roomId;
    }

    public String getJid() {
        return jid;
    }

    public String getAction() {
        return action;
    }

    @Override
    public MsgType supportMsgType() {
        return MsgType.VEDIO_MEMBER_STATUS_NOTICE;
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        // jid is written as a plain string, not converted to a JID as in the invite and accept
        // payloads; unset fields are omitted.
        JSONObject json = new JSONObject();
        json.put("jid", jid);
        json.put("action", action);
        json.put("roomId", roomId);
        return json;
    }
}
