/*
 * Request body that asks for one group's offline messages between a start and an end message id.
 * The setters fill the fields, supportMsgType gives the header type, and toJSON builds the body.
 */
package com.talvetor.echat.ss.common.protocol.biz.group;

import com.talvetor.echat.ss.common.protocol.biz.AbstractBizDO;
import com.talvetor.echat.ss.common.protocol.constant.MsgType;

import org.json.JSONException;
import org.json.JSONObject;

public class OfflineGroupMsgQueryDO extends AbstractBizDO {
    private long startId;
    private long endId;
    private long gid;

    public void setStartId(long startId) {
        this.startId = startId;
    }

    public void setEndId(long endId) {
        this.endId = endId;
    }

    public void setGid(long gid) {
        this.gid = gid;
    }

    @Override
    public MsgType supportMsgType() {
        return MsgType.GROUP_OFFLINE_MSG_QUERY;
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        // Unset fields are still written, as 0, because long fields default to zero. The keys are
        // startId, endId and gid.
        JSONObject json = new JSONObject();
        json.put("startId", startId);
        json.put("endId", endId);
        json.put("gid", gid);
        return json;
    }
}
