package com.talvetor.talriro.consult.before.expert.video;

import java.io.Serializable;

/** One time block of a video consult day and how many consults it takes. */
public class VideoConsultScheduleEntity implements Serializable {

    private String startTime;
    private String endTime;
    private int number;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
