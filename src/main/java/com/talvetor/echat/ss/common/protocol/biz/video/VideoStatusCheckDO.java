/*
 * Status query of type VEDIO_STATUS_CHECK that carries only a receiver id and serializes it under
 * the key rid.
 */
package com.talvetor.echat.ss.common.protocol.biz.video;

import com.talvetor.echat.ss.common.protocol.biz.AbstractBizDO;
import com.talvetor.echat.ss.common.protocol.constant.MsgType;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoStatusCheckDO extends AbstractBizDO {

    /** 接收方 */
    private String rid;

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getRid() {
        return rid;
    }

    @Override
    public MsgType supportMsgType() {
        return MsgType.VEDIO_STATUS_CHECK;
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        // An unset rid leaves the key out, giving an empty JSON object.
        JSONObject json = new JSONObject();
        json.put("rid", rid);
        return json;
    }
}
