/*
 * Holds WeChat Pay parameters as plain strings: a code, flag and message, then the app id, app
 * key, partner id, prepay id, nonce, timestamp and package value. Each is set and read unchanged,
 * with no parsing or checks.
 */
package com.talvetor.talriro.common.pay.channel.wx;

public class WeixinPayParamEntity {
    private String code;
    private String flag;
    private String message;
    private String payParam;
    private String appId;
    private String appKey;
    private String partnerId;
    private String prepayId;
    private String nonceStr;
    private String timeStamp;
    /**
     * package is a Java keyword, so it cannot be the field name; the getter and setter carry the
     * same packageValue name.
     */
    private String packageValue;

    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public String getFlag() { return flag; }
    public void setFlag(String flag) { this.flag = flag; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public void setPayParam(String payParam) { this.payParam = payParam; }
    /**
     * Reads payParam: the value given to setPayParam comes back under the name getSign, and no
     * getPayParam exists.
     */
    public String getSign() { return payParam; }
    public String getAppId() { return appId; }
    public void setAppId(String appId) { this.appId = appId; }
    public String getAppKey() { return appKey; }
    public void setAppKey(String appKey) { this.appKey = appKey; }
    public String getPartnerId() { return partnerId; }
    public void setPartnerId(String partnerId) { this.partnerId = partnerId; }
    public String getPrepayId() { return prepayId; }
    public void setPrepayId(String prepayId) { this.prepayId = prepayId; }
    public String getNonceStr() { return nonceStr; }
    public void setNonceStr(String nonceStr) { this.nonceStr = nonceStr; }
    public String getTimeStamp() { return timeStamp; }
    public void setTimeStamp(String timeStamp) { this.timeStamp = timeStamp; }
    public String getPackageValue() { return packageValue; }
    public void setPackageValue(String packageValue) { this.packageValue = packageValue; }
}
