/*
 * Holds one dated day of a video consult schedule: its week day, its date text and the time blocks
 * offered that day, as plain serializable fields with getters and setters.
 */
package com.talvetor.talriro.consult.before.expert.video;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A day of a doctor's video consult schedule with its time blocks. */
public class VideoConsultScheduleListEntity implements Serializable {

    private int weekDay;
    private String scheduleDate;
    /**
     * Starts as an empty list, so getSchedules returns a list before setSchedules runs;
     * setSchedules keeps the caller's list itself.
     */
    private List<VideoConsultScheduleEntity> schedules = new ArrayList<VideoConsultScheduleEntity>();

    public int getWeekDay() {
        return weekDay;
    }

    public void setWeekDay(int weekDay) {
        this.weekDay = weekDay;
    }

    public String getScheduleDate() {
        return scheduleDate;
    }

    public void setScheduleDate(String scheduleDate) {
        this.scheduleDate = scheduleDate;
    }

    public List<VideoConsultScheduleEntity> getSchedules() {
        return schedules;
    }

    public void setSchedules(List<VideoConsultScheduleEntity> schedules) {
        this.schedules = schedules;
    }
}
