/*
 * Logout request where only the header type matters. toJSON returns an empty object, so the body
 * is {}.
 */
package com.talvetor.echat.ss.common.protocol.biz.user;

import com.talvetor.echat.ss.common.protocol.biz.AbstractBizDO;
import com.talvetor.echat.ss.common.protocol.constant.MsgType;

import org.json.JSONException;
import org.json.JSONObject;

public class UserLogoutDO extends AbstractBizDO {

    @Override
    public MsgType supportMsgType() {
        return MsgType.USER_LOGOUT;
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        return new JSONObject();
    }
}
