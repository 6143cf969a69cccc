/*
 * Extends the library's page event with eight extra strings, each starting empty. toRequestString
 * appends them after the base request string in a fixed order, each preceded by "^|^". send passes
 * that combined string to HttpTool.send.
 */
package com.talvetor.talriro.common.dot;

import com.talvetor.tipstatistic.entity.PageEventEntity;
import com.talvetor.tipstatistic.http.HttpTool;

/** A page event with the user, channel, city, device, network and visit counters added. */
public class TestPageEventEntity extends PageEventEntity {
    private String userId = "";
    private String channel2 = "";
    private String city = "";
    private String device = "";
    private String netType = "";
    private String uidCat = "";
    private String stTime = "";
    private String pvSid = "";

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setChannel2(String channel2) {
        this.channel2 = channel2;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setNetType(String netType) {
        this.netType = netType;
    }

    public void setUidCat(String uidCat) {
        this.uidCat = uidCat;
    }

    public void setStTime(String stTime) {
        this.stTime = stTime;
    }

    public void setPvSid(String pvSid) {
        this.pvSid = pvSid;
    }

    @Override
    public String toRequestString() {
        // The order of the fields here is their order in the sent text. A setter given null makes
        // the word "null" appear in its slot, because string concatenation writes null that way.
        return super.toRequestString() + "^|^" + userId + "^|^" + channel2 + "^|^" + city + "^|^" + device
                + "^|^" + netType + "^|^" + uidCat + "^|^" + stTime + "^|^" + pvSid;
    }

    @Override
    public void send() {
        // Sends the string with the extra fields appended, not the base request string alone.
        HttpTool.send(toRequestString());
    }
}
