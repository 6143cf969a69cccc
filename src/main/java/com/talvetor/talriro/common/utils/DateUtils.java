package com.talvetor.talriro.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Dates as the server and the message store write them: "yyyy-MM-dd HH:mm:ss". */
public class DateUtils {
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    private static final String DATE = "yyyy-MM-dd";
    private static final long DAY = 24L * 60 * 60 * 1000;

    private static SimpleDateFormat format(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA);
    }

    public static String currentDateTime() {
        return formatTimestamp(System.currentTimeMillis());
    }

    public static String formatTimestamp(long millis) {
        return format(DATE_TIME).format(new Date(millis));
    }

    /** The date and time of the text, or null when it is not "yyyy-MM-dd HH:mm:ss". */
    public static Date parseDateTime(String text) {
        if (text == null) {
            return null;
        }
        try {
            return format(DATE_TIME).parse(text.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    public static boolean isValidDateTime(String text) {
        return parseDateTime(text) != null;
    }

    /** The date part of a date or date-time text; other text comes back unchanged. */
    public static String formatDate(String text) {
        if (text == null) {
            return "";
        }
        try {
            return format(DATE).format(format(DATE).parse(text.trim()));
        } catch (ParseException e) {
            return text;
        }
    }

    public static String normalizeDate(String text) {
        return formatDate(text);
    }

    /**
     * For a list: today gives "HH:mm", yesterday "昨天 HH:mm", this year "MM-dd", else
     * "yyyy-MM-dd". Text that is no date-time comes back unchanged.
     */
    public static String formatRelativeDate(String text) {
        Date date = parseDateTime(text);
        if (date == null) {
            return text == null ? "" : text;
        }
        long today = startOfDay(System.currentTimeMillis());
        long day = startOfDay(date.getTime());
        if (day == today) {
            return format("HH:mm").format(date);
        } else if (today - day == DAY) {
            return "昨天 " + format("HH:mm").format(date);
        }
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)) {
            return format("MM-dd").format(date);
        }
        return format(DATE).format(date);
    }

    public static boolean isSameDay(long first, long second) {
        return startOfDay(first) == startOfDay(second);
    }

    /** Whole days from the first date to the second, negative when the second is earlier. */
    public static int daysBetween(Date from, Date to) {
        return (int) Math.round((startOfDay(to.getTime()) - startOfDay(from.getTime())) / (double) DAY);
    }

    /** Full years from the given day to today (an age); negative for a day in the future. */
    public static int daysFromToday(Calendar day) {
        Calendar now = Calendar.getInstance();
        if (day.after(now)) {
            return -1;
        }
        int years = now.get(Calendar.YEAR) - day.get(Calendar.YEAR);
        int nowMonth = now.get(Calendar.MONTH);
        int dayMonth = day.get(Calendar.MONTH);
        if (nowMonth < dayMonth || (nowMonth == dayMonth
                && now.get(Calendar.DAY_OF_MONTH) < day.get(Calendar.DAY_OF_MONTH))) {
            years--;
        }
        return years;
    }

    private static long startOfDay(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }
}
