/*
 * Body for an offline chat query, typed CHAT_OFFLINE_QUERY, that carries a range of message ids.
 * toJSON writes both bounds as longs under the keys startId and endId; for example, bounds 10 and
 * 20 give startId 10 and endId 20. A bound that was never set is written as 0.
 */
package com.talvetor.echat.ss.common.protocol.biz.chat;

import com.talvetor.echat.ss.common.protocol.biz.AbstractBizDO;
import com.talvetor.echat.ss.common.protocol.constant.MsgType;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatOfflineQueryDO extends AbstractBizDO {
    private long startId;
    private long endId;

    public void setStartId(long startId) {
        this.startId = startId;
    }

    public void setEndId(long endId) {
        this.endId = endId;
    }

    @Override
    public MsgType supportMsgType() {
        return MsgType.CHAT_OFFLINE_QUERY;
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("startId", startId);
        json.put("endId", endId);
        return json;
    }
}
