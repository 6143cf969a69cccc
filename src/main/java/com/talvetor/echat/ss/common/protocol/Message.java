/*
 * Generic envelope that pairs a Header with a typed payload and a string form of that payload,
 * plus two receive-side timestamps that default to 0. Serialization goes through toJSON, which
 * writes only header and strData, so the typed data field never appears in the JSON. toJSONString
 * wraps toJSON and prints the stack trace of any JSONException.
 */
package com.talvetor.echat.ss.common.protocol;

import com.talvetor.im.aidl.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class Message<T> {

    protected Header   header;
    protected T        data;

    /** 用于接收方, 接收到的时间戳 */
    protected long     ts       = 0;
    /** 用于接收方, 当前的时间戳 */
    protected long     currTs   = 0;

    public long getTs() {
        return ts;
    }

    public long getCurrTs() {
        return currTs;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    public void setCurrTs(long currTs) {
        this.currTs = currTs;
    }

    /**
     * Reports the runtime class of the stored payload, which may be a subclass of T, and returns
     * null when no payload is set.
     */
    public Class<?> getDataClass() {
        return this.data == null ? null : this.data.getClass();
    }

    public Header getHeader() {
        return header;
    }

    public void setHeader(Header header) {
        this.header = header;
    }

    public T getData() {
        return data;
    }

    public String getStrData() {
        return strData;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setStrData(String strData) {
        this.strData = strData;
    }

    protected String strData;

    public JSONObject toJSON() throws JSONException {
        JSONObject json = new JSONObject();
        // org.json drops a key whose value is null, so an unset header or strData is absent from
        // the object rather than written as null.
        json.put("header", header);
        json.put("strData", strData);
        return json;
    }

    public String toJSONString() {
        JSONObject jsonObject = null;
        try {
            jsonObject = this.toJSON();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
