/*
 * Hang-up payload of type VEDIO_HANGUP that holds the room id and an action string and serializes
 * both into a two-key JSON object.
 */
package com.talvetor.echat.ss.common.protocol.biz.video;

import com.talvetor.echat.ss.common.protocol.biz.AbstractBizDO;
import com.talvetor.echat.ss.common.protocol.constant.MsgType;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoHangUpDO extends AbstractBizDO {

    private Long   roomId;

    private String action;

    public void setRoomId(Long roomId) {
        this.roomId = roomId;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public Long getRoomId() {
        return roomId;
    }

    public String getAction() {
        return action;
    }

    @Override
    public MsgType supportMsgType() {
        return MsgType.VEDIO_HANGUP;
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        // Neither field is validated; if roomId or action was never set, org.json omits that key,
        // so the result can be an empty object.
        JSONObject json = new JSONObject();
        json.put("roomId", roomId);
        json.put("action", action);
        return json;
    }
}
