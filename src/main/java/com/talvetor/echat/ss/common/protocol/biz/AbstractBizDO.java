/*
 * Base for message bodies: subclasses build their JSON, and toJSONString turns it into the text
 * that ClientPacketUtil writes as a frame body. A JSON failure is printed and yields null, which
 * the encoder sends as an empty body. The default sender and receiver are both null.
 */
package com.talvetor.echat.ss.common.protocol.biz;

import com.talvetor.echat.ss.common.item.JID;
import com.talvetor.echat.ss.common.protocol.constant.MsgType;

import org.json.JSONException;
import org.json.JSONObject;

/** A body that knows its message type and its JSON form. */
public abstract class AbstractBizDO implements IBizDO {

    public abstract MsgType supportMsgType();

    public abstract JSONObject toJSON() throws JSONException;

    public JID fetchTo() {
        return null;
    }

    public JID fetchFrom() {
        return null;
    }

    public String toJSONString() {
        try {
            return toJSON().toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
