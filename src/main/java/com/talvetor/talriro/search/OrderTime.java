/*
 * A serializable model of one calendar day in the booking grid: weekday name, short label, full
 * date, whether the day is available, and a user override. OrderWeek and OrderTimeView read status
 * and available together to decide whether the day counts as selected.
 */
package com.talvetor.talriro.search;

import java.io.Serializable;

public class OrderTime implements Serializable {
    private static final long serialVersionUID = 5378806893875290981L;

    // 周几
    private String weekday;

    // 日期标示，形如01-01
    private String dateLabel;

    // 日期，格式yyyy-MM-dd
    private String date;

    // 该日期是否可用
    private boolean available;

    // 0 默认，按available状态；1 用户设置可用；2 用户设置不可用
    private int status = 0;

    public String getWeekday() {
        return weekday;
    }

    public void setWeekday(String weekday) {
        this.weekday = weekday;
    }

    public String getDateLabel() {
        return dateLabel;
    }

    public void setDateLabel(String dateLabel) {
        this.dateLabel = dateLabel;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Any int is stored. Readers treat every value other than 0 and 1 as not selected.
     */
    public void setStatus(int status) {
        this.status = status;
    }
}
