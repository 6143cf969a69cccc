/*
 * Formats and parses display values: percentages and decimals to at most two places, dates as
 * yyyy-MM-dd or yyyyMMdd, Chinese weekday names, strings with starred middles, and large counts
 * scaled to ten-thousand or hundred-million units. Most date methods share static SimpleDateFormat
 * instances built at class load, which use the default locale and time zone.
 */
package com.talvetor.talriro.common.utils;

import android.content.Context;

import com.talvetor.talriro.R;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 数据格式化工具类
 *
 */
public class FormatUtils {
    /**
     * Index 0 is Sunday, which lines up with Calendar.DAY_OF_WEEK minus one.
     */
    private static String[] WEEK_NAMES = new String[]{
            "周日", "周一", "周二", "周三", "周四", "周五", "周六",
    };
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private static SimpleDateFormat compactDateFormat = new SimpleDateFormat("yyyyMMdd");
    private static SimpleDateFormat shortDateFormat = new SimpleDateFormat("MM/dd.");
    /**
     * At most two fraction digits, with trailing zeros dropped. formatPercent(1234) gives "12.34",
     * formatPercent(150) gives "1.5" and formatPercent(100) gives "1".
     */
    private static DecimalFormat decimalFormat = new DecimalFormat("#.##");

    public static String formatPercent(int i) {

        return decimalFormat.format(i * 1.0 / 100);
    }

    public static String formatDecimal(String num) {
        // A non-numeric string throws NumberFormatException. "3.14159" formats to "3.14".
        double d = Double.valueOf(num);
        return decimalFormat.format(d);
    }


    /**
     * 将日期转换成固定格式的字符串
     *
     * @param date 将要格式化的日期
     * @return 格式化后的日期
     */
    public static String formatDate(Date date) {
        return dateFormat.format(date);
    }

    /**
     * 获取日期/时间对应的星期几
     *
     * @param date 待转换的日期/时间
     * @return 与传入的时间相对应的星期几
     */
    public static String getWeekday(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting one gives an index from
        // 0 to 6.
        int index = cal.get(Calendar.DAY_OF_WEEK);
        return WEEK_NAMES[index - 1];
    }

    /**
     * 获取数组下标对应的星期几
     *
     * @param position 待转换的数组下标,以周日为第一天
     * @return 与传入的位置对应的星期几
     */
    public static String getWeekdayByIndex(int position) {
        // Non-negative positions wrap, so 9 becomes 2, which is 周二. A negative position leaves a
        // negative remainder, and the array access then throws.
        position %= 7;
        return WEEK_NAMES[position];
    }

    public static String maskString(String origin, int front, int back) {
        String result = origin;
        // Strings no longer than front + back come back unchanged. maskMobile("12345678901") keeps
        // 3 + 4 characters and gives "123****8901".
        if (origin.length() > (front + back)) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < origin.length() - front - back; i++) {
                sb.append("*");
            }
            result = origin.substring(0, front) + sb.toString() + origin.substring(origin.length()
                    - back, origin.length());
        }
        return result;
    }

    public static String maskMobile(String mobile) {
        return maskString(mobile, 3, 4);
    }

    public static String maskIdNumber(String idNumber) {
        return maskString(idNumber, 4, 3);
    }

    public static String maskName(String name) {
        return maskString(name, 2, 2);
    }

    public static String formatCount(Context ctx, int count) {
        // Below 10000 the count is shown as is. 12345 gives "1.2" plus the ten-thousand unit,
        // 12345678 gives "1234" through integer division, and 123456789 gives "1.23" plus the
        // hundred-million unit.
        return count < 10000 ? String.valueOf(count)
                : count < 10000000 ? String.format("%.1f%s", (double) count / 10000, ctx
                        .getString(R.string.ten_thousand))
                : count < 100000000 ? String.format("%d%s", count / 10000, ctx
                        .getString(R.string.ten_thousand))
                : String.format("%.2f%s", (double) count / 100000000, ctx
                        .getString(R.string.one_hundred_million));
    }

    public static String formatConsultCount(Context ctx, int count) {
        return String.format("接诊量 %s", formatCount(ctx, count));
    }


    /**
     * 日期格式化为 yyyy-MM-dd
     *
     * @param date 待转换的日期
     * @return 与传入的时间相对应的格式为yyyy-MM-dd的日期字符串
     */
    public static String formatDateIso(Date date) {
        // Builds a fresh formatter on each call, with the same pattern as dateFormat.
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    /**
     * 格式化返回的字段 yyyy-MM-dd
     *
     * @param dateStr 待转换的字符串
     * @return 转换后的响应的字符串
     */
    public static String convertDateFormat(String dateStr) {
        String result = "";
        // Reparses yyyy-MM-dd and drops the month's leading zero while keeping the day's, so month
        // 03 becomes 3 and day 05 stays 05. A parse failure returns "".
        SimpleDateFormat shortDateFormat = new SimpleDateFormat("yyyy-M-dd");
        try {
            result = shortDateFormat.format(dateFormat.parse(dateStr));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 将字符串转换为日期对象
     *
     * @param dateStr 待转换的字符串
     * @return 与待转为相对应的日期对象
     * @throws java.text.ParseException 抛出
     */
    public static Date parseDate(String dateStr)
            throws ParseException {
        // SimpleDateFormat is lenient by default, so out-of-range fields roll over instead of
        // failing. Text after a valid date is ignored.
        return dateFormat.parse(dateStr);
    }


    /**
     * 将字符串转换为日期对象
     *
     * @param dateStr 待转换的字符串，格式必须符合yyyy-MM-dd
     * @return 与待转换的字符串想对应的日期对象
     * @throws java.text.ParseException 抛出
     */
    public static Date parseClinicDate(String dateStr) throws ParseException {

        return dateFormat.parse(dateStr);
    }

    public static Date parseCommentDate(String dateStr) throws ParseException {

        return dateFormat.parse(dateStr);

    }

    /**
     * 获取字符串对应的Calendar对象
     *
     * @param date 待转换的字符串
     * @return 与待转换的字符串相对应的数据对象
     */
    public static Calendar parseCalendar(String date) {
        Calendar calendar = Calendar.getInstance();
        try {
            // A '-' selects yyyy-MM-dd, and a dash-free string longer than 7 characters uses
            // yyyyMMdd. Any other input, or a parse error, leaves the calendar at the current
            // time.
            if (date.contains("-")) {
                calendar.setTime(dateFormat.parse(date));
            } else if (!date.contains("-") && date.length() > 7) {
                calendar.setTime(compactDateFormat.parse(date));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return calendar;
    }

    /**
     * 将日历对象转换为形如yyyyMMdd格式的日期字符串
     *
     * @param date 待转换的日历对象
     * @return 与待转换的日历对象相对应的形如yyyyMMdd格式的字符串串
     */
    public static String formatCompactDate(Calendar date) {
        // Formats with the shared compact yyyyMMdd pattern.
        return compactDateFormat.format(date.getTime());
    }

}
