/*
 * Groups booking days into weeks and reports which days count as selected. parseWeeks turns
 * yyyy-MM-dd strings into OrderTime objects, each unavailable and at status 0. It starts a new
 * OrderWeek whenever a date's Monday differs from the previous date's, so weeks run Monday to
 * Sunday and the input is expected in date order. countSelected and getSelectedDates apply the
 * same rule: status 1, or status 0 with available set.
 */
package com.talvetor.talriro.search;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class OrderWeek implements Serializable {
    private static final long serialVersionUID = 4017671636376794015L;

    private List<OrderTime> orderTimes = new ArrayList<OrderTime>();

    public List<OrderTime> getOrderTimes() {
        return orderTimes;
    }

    /**
     * 所有选中的数量
     */
    public int countSelected() {
        int count = 0;

        if (orderTimes != null) {
            for (OrderTime r : orderTimes) {
                if ((r.getStatus() == 1
                        || (r.getStatus() == 0 && r.isAvailable()))) {
                    count += 1;
                }
            }
        }

        return count;
    }

    /**
     * @return 选中的日期组成的字符串，每个日期后跟一个逗号，格式yyyy-MM-dd,yyyy-MM-dd,
     */
    public String getSelectedDates() {
        String dates = "";

        // A null or empty list returns the empty string without looping.
        if (orderTimes == null || orderTimes.size() == 0) {
            return dates;
        }

        OrderTime time;
        for (int i = 0; i < orderTimes.size(); i++) {
            time = orderTimes.get(i);
            // && binds tighter than ||, so this reads as (available and status 0) or status 1, the
            // same test countSelected uses.
            if (time.isAvailable() && time.getStatus() == 0 || time.getStatus() == 1) {
                dates += time.getDate() + ",";
            }
        }
        return dates;
    }

    /**
     * 解析日期，按周分组
     *
     * @param validDates 日期列表，格式yyyy-MM-dd
     */
    public static List<OrderWeek> parseWeeks(List<String> validDates) {
        List<OrderWeek> weeks = new ArrayList<OrderWeek>();
        SimpleDateFormat parseFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat labelFormat = new SimpleDateFormat("MM-dd");
        Date date;

        // 上一个日期所在周的周一，比较用
        String lastWeekMonday = "";
        // 当前周，用于添加一周的日期
        OrderWeek currentWeek = new OrderWeek();

        // Only adjacent dates are grouped. A list such as Mon, Tue, next Mon, Wed puts that Wed
        // into a third group rather than back into the first week.
        for (String timeStr : validDates) {
            Calendar c = Calendar.getInstance();
            try {
                date = parseFormat.parse(timeStr);
                c.setTime(date);

                // 格式化为周一
                String monday = formatMonday(c);

                if (monday.equals(lastWeekMonday)) {
                    // 已经存在该周，模型添加数据
                } else {
                    // 更新周一标识
                    lastWeekMonday = monday;
                    // 创建新的一周
                    currentWeek = new OrderWeek();
                    // 添加到数据集合
                    weeks.add(currentWeek);
                }

                OrderTime orderTime = new OrderTime();

                orderTime.setDateLabel(labelFormat.format(date));

                orderTime.setWeekday(weekdayName(c.get(Calendar.DAY_OF_WEEK)));

                orderTime.setDate(timeStr);

                // Every parsed day starts unavailable, so at status 0 it counts as not selected.
                orderTime.setAvailable(false);

                currentWeek.getOrderTimes()
                        .add(orderTime);
            } catch (ParseException e) {
                // A string that does not parse is logged and skipped, adding no day and no week,
                // and the loop goes on.
                e.printStackTrace();
            }
        }

        return weeks;
    }

    /**
     * @return 返回指定日所在周的周一
     */
    private static String formatMonday(Calendar c) {

        // 所在周的周一
        long realTime = c.getTimeInMillis() - mondayOffsetMillis(c);

        new SimpleDateFormat("yyyy-MM-dd");

        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(realTime);

        int year = c2.get(Calendar.YEAR);
        int month = c2.get(Calendar.MONTH) + 1;

        String monthStr;

        if (month < 10) {
            monthStr = "0" + month;
        } else {
            monthStr = month + "";
        }

        int day = c2.get(Calendar.DAY_OF_MONTH);

        // The month is zero-padded but the day is not. The result serves only as the key that
        // parseWeeks compares with the previous Monday.
        String monday = year + "-" + monthStr + "-" + day;

        return monday;
    }

    /**
     * @return 返回距所在周周一的毫秒数
     */
    private static long mondayOffsetMillis(Calendar c) {
        long offset = 0;
        int weekNum = c.get(Calendar.DAY_OF_WEEK);

        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday). Sunday is treated as the week's last
        // day, 6 days after Monday. Wednesday (4) gives 4-2 = 2 days. The int product
        // 6*24*60*60*1000 = 518,400,000 fits in an int.
        if (weekNum == 1) {
            offset = 6 * 24 * 60 * 60 * 1000;
        } else {
            offset = (weekNum - 2) * 24 * 60 * 60 * 1000;
        }

        return offset;
    }

    public static String weekdayName(int weekday) {
        String name = "";

        // Uses the same Sunday-first 1-to-7 numbering as Calendar.DAY_OF_WEEK. Any other value
        // returns "".
        switch (weekday) {
            case 1: {
                name = "周日";
                break;
            }
            case 2: {
                name = "周一";
                break;
            }
            case 3: {
                name = "周二";
                break;
            }
            case 4: {
                name = "周三";
                break;
            }
            case 5: {
                name = "周四";
                break;
            }
            case 6: {
                name = "周五";
                break;
            }
            case 7: {
                name = "周六";
                break;
            }
        }
        return name;
    }

}
