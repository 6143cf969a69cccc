/*
 * Request payload of type VEDIO_INFO_QUERY that names a room by id and serializes to a JSON object
 * whose single key is roomId.
 */
package com.talvetor.echat.ss.common.protocol.biz.video;

import com.talvetor.echat.ss.common.protocol.biz.AbstractBizDO;
import com.talvetor.echat.ss.common.protocol.constant.MsgType;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoInfoQueryDO extends AbstractBizDO {

    /** 会话id */
    private Long roomId;

    public void setRoomId(Long roomId) {
        this.roomId = roomId;
    }

    public Long getRoomId() {
        return roomId;
    }

    @Override
    public MsgType supportMsgType() {
        return MsgType.VEDIO_INFO_QUERY;
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        // With roomId unset the key is omitted and the result is an empty JSON object.
        JSONObject json = new JSONObject();
        json.put("roomId", roomId);
        return json;
    }
}
