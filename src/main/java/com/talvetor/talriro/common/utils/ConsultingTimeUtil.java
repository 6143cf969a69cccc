package com.talvetor.talriro.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time labels in a chat list, built walking back from the newest message. The base time is set to
 * the newest message; each later call is given the message just before the base one and answers
 * the label above the base message: its own time when it lies more than five minutes from the given
 * neighbour, else "". The given message then becomes the base.
 */
public class ConsultingTimeUtil {
    private static final long GAP = 5L * 60 * 1000;
    private static String baseTime;

    public static void setBaseTime(String dateTime) {
        baseTime = dateTime;
    }

    public static void dayDifference(String dateTime) {
        setBaseTime(dateTime);
    }

    public static String formatConsultingTime(String dateTime) {
        Date date = DateUtils.parseDateTime(dateTime);
        Date base = DateUtils.parseDateTime(baseTime);
        String label = "";
        if (base != null && (date == null || Math.abs(base.getTime() - date.getTime()) > GAP)) {
            label = formatDisplayTime(baseTime);
        }
        baseTime = dateTime;
        return label;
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
