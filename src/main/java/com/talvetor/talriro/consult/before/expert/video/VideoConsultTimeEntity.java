package com.talvetor.talriro.consult.before.expert.video;

import java.io.Serializable;

import org.json.JSONObject;

/** The time the server counts for a running video consult, in seconds. */
public class VideoConsultTimeEntity implements Serializable {

    private long consultTime;

    public static VideoConsultTimeEntity fromJson(JSONObject json) {
        VideoConsultTimeEntity entity = new VideoConsultTimeEntity();
        entity.consultTime = json.optLong("consultTime", 0);
        return entity;
    }

    public long getConsultTime() {
        return consultTime;
    }
}
