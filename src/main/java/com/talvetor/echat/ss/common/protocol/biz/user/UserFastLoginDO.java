/*
 * Request body for a login that uses a jid and a token instead of a password. toJSON writes both
 * under keys of the same names.
 */
package com.talvetor.echat.ss.common.protocol.biz.user;

import com.talvetor.echat.ss.common.protocol.biz.AbstractBizDO;
import com.talvetor.echat.ss.common.protocol.constant.MsgType;

import org.json.JSONException;
import org.json.JSONObject;

public class UserFastLoginDO extends AbstractBizDO {
    private String jid;
    private String token;

    public void setJid(String jid) {
        this.jid = jid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public MsgType supportMsgType() {
        return MsgType.USER_FAST_LOGIN;
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        // With org.json, putting a null value removes the key, so an unset jid or token is left
        // out of the body.
        JSONObject json = new JSONObject();
        json.put("jid", jid);
        json.put("token", token);
        return json;
    }
}
