package com.talvetor.talriro.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time labels in a chat list. The base time is set to one message; each later call labels a
 * message only when it lies more than five minutes from the last labelled time, else gives "".
 */
public class ConsultingTimeUtil {
    private static final long GAP = 5L * 60 * 1000;
    private static Date baseTime;

    public static void setBaseTime(String dateTime) {
        baseTime = DateUtils.parseDateTime(dateTime);
    }

    public static void dayDifference(String dateTime) {
        setBaseTime(dateTime);
    }

    public static String formatConsultingTime(String dateTime) {
        Date date = DateUtils.parseDateTime(dateTime);
        if (date == null) {
            return "";
        }
        if (baseTime == null || Math.abs(baseTime.getTime() - date.getTime()) > GAP) {
            baseTime = date;
            return formatDisplayTime(dateTime);
        }
        return "";
    }

    public static String yearDifference(String dateTime) {
        return formatConsultingTime(dateTime);
    }

    /** Today "HH:mm", yesterday "昨天 HH:mm", this year "MM-dd HH:mm", else "yyyy-MM-dd HH:mm". */
    public static String formatDisplayTime(String dateTime) {
        Date date = DateUtils.parseDateTime(dateTime);
        if (date == null) {
            return dateTime == null ? "" : dateTime;
        }
        String relative = DateUtils.formatRelativeDate(dateTime);
        String time = new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
        if (relative.equals(time) || relative.startsWith("昨天")) {
            return relative;
        }
        return relative + " " + time;
    }
}
