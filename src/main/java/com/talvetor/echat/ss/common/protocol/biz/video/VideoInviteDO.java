/*
 * Invitation payload of type VEDIO_INVITE from one sender id to one receiver id, tagged with a
 * provider and a business id and type. fetchFrom and fetchTo turn the two ids into JID addresses,
 * and toJSON writes all five fields under their own names.
 */
package com.talvetor.echat.ss.common.protocol.biz.video;

import com.talvetor.echat.ss.common.item.JID;
import com.talvetor.echat.ss.common.protocol.biz.AbstractBizDO;
import com.talvetor.echat.ss.common.protocol.constant.MsgType;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoInviteDO extends AbstractBizDO {

    /** 发命令方 */
    private String sid;
    /** 接收方 */
    private String rid;

    /** 供应商标示 */
    private String provider;

    /** 相关业务id */
    private String bizId;

    /** 业务相关类型如影诊 */
    private String bizType;

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public String getSid() {
        return sid;
    }

    public String getRid() {
        return rid;
    }

    public String getProvider() {
        return provider;
    }

    public String getBizId() {
        return bizId;
    }

    public String getBizType() {
        return bizType;
    }

    @Override
    public MsgType supportMsgType() {
        return MsgType.VEDIO_INVITE;
    }

    @Override
    public JID fetchTo() {
        // Checks only for null, so an empty rid still produces a JID, while fetchFrom returns null
        // for both a null and an empty sid.
        return this.rid == null ? null : new JID(this.rid);
    }

    @Override
    public JID fetchFrom() {
        return (this.sid == null || this.sid.isEmpty()) ? null : new JID(this.sid);
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        // Key order differs from VideoAcceptDO, which has no effect because JSONObject keys are
        // unordered; null fields are omitted.
        JSONObject json = new JSONObject();
        json.put("rid", rid);
        json.put("sid", sid);
        json.put("provider", provider);
        json.put("bizId", bizId);
        json.put("bizType", bizType);
        return json;
    }
}
