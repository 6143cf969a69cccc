/*
 * Builds the outgoing hang-up payload: tagged with the VEDIO_HANGUP message type, it writes
 * roomId, action and message into a JSON object under the keys roomId, action and msg.
 */
package com.talvetor.talriro.common.push.message.video;

import com.talvetor.echat.ss.common.protocol.biz.AbstractBizDO;
import com.talvetor.echat.ss.common.protocol.constant.MsgType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频挂断
 */
public class VideoHangUpNotify extends AbstractBizDO {
    public Long roomId;
    public String action;
    public String message;

    @Override
    public MsgType supportMsgType() {
        return MsgType.VEDIO_HANGUP;
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject object = new JSONObject();
        // A null field leaves its key out, since putting a null value removes the mapping.
        object.put("roomId", roomId);
        object.put("action", action);
        object.put("msg", message);
        return object;
    }
}
