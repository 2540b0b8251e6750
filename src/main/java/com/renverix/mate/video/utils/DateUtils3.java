/*
 * Converts between millisecond timestamps and date strings, and finds the start and end of a day.
 * Most methods build a fresh SimpleDateFormat in the device's default time zone and locale.
 * formatWithPattern instead reuses one shared instance, setting its pattern and zone on every call
 * before formatting.
 */
package com.renverix.mate.video.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils3 {

    /**
     * 获取当天指定时间
     *
     * @param time 任意时间戳
     * @return 当天开始时间戳
     */
    public static long startOfDay(long time) {
        // Calendar.getInstance() uses the default time zone, so the result is local midnight of
        // the day that contains time.
        Calendar ca = Calendar.getInstance();
        ca.setTime(new Date(time));

        ca.set(Calendar.HOUR_OF_DAY, 0);
        ca.set(Calendar.MINUTE, 0);
        ca.set(Calendar.SECOND, 0);
        ca.set(Calendar.MILLISECOND, 0);

        return ca.getTimeInMillis();
    }

    /**
     * 获取当天指定时间
     *
     * @param time 任意时间戳
     * @return 当天结束时间戳
     */
    public static long endOfDay(long time) {
        // Adds 86,400,000 − 1000 = 86,399,000 ms to local midnight, which gives 23:59:59.000 of
        // the same local day.
        return startOfDay(time) + 24 * 3600 * 1000 - 1000;
    }

    public static String formatDate(long time) {
        return new SimpleDateFormat("yyyy-MM-dd").format(time);
    }

    public static String formatDateTimeMillis(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(time);
    }

    public static String formatDateTime(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }


    public static String formatCompactDateTime(long time) {
        // Gives 12 digits (year, month, day, hour, minute), the same output as
        // formatCompactMinutes.
        return new SimpleDateFormat("yyyyMMddHHmm").format(time);
    }

    public static String formatCompactMinutes(long time) {
        return new SimpleDateFormat("yyyyMMddHHmm").format(time);
    }

    public static String formatCompactDate(long time) {
        // Gives eight digits: year, month and day.
        return new SimpleDateFormat("yyyyMMdd").format(time);
    }

    /**
     * 字符串时间 转 时间戳
     *
     * @param timeS "yyyy-MM-dd"格式字符串时间
     * @return 以毫秒为单位的时间戳
     */
    public static long parseDate(String timeS) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date dt2 = formatter.parse(timeS);
            return dt2.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            // Returns 0 when the start of the string does not match yyyy-MM-dd. Characters after a
            // matching date are ignored by parse.
            return 0;
        }
    }

    public static long parseDateTime(String timeS) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date dt2 = formatter.parse(timeS);
            return dt2.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            // Returns 0 on a ParseException, as parseDate does.
            return 0;
        }
    }

    public static String getTodayChineseDate() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
        return dateFormat.format(new Date());
    }

    /**
     * 获取当前日期（格式：yyyy年MM月dd日）
     */
    public static String getCurrentChineseDate() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
        // Produces the same output as getTodayChineseDate.
        return dateFormat.format(new Date());
    }

    private static final SimpleDateFormat hourMinuteFormat = new SimpleDateFormat("HH:mm");

    private static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");

    private static final SimpleDateFormat minuteSecondFormat = new SimpleDateFormat("mm:ss");

    /**
     * Shared by every formatWithPattern call. Its pattern and zone are overwritten each time, so
     * they hold whatever the last call set.
     */
    private static final SimpleDateFormat patternFormat = new SimpleDateFormat("", Locale.getDefault());

    /**
     * 按指定格式输出；小于8小时的值按GMT+0处理，否则按GMT+08:00处理
     */
    public static String formatWithPattern(String pattern, long time) {
        patternFormat.applyPattern(pattern);
        // The threshold is 8 × 60 × 60 × 1000 = 28,800,000 ms. For example, 90,000 ms with pattern
        // mm:ss is formatted in GMT+0 as 01:30, while a present-day epoch time is shown in
        // GMT+08:00.
        if (time < 8 * 60 * 60 * 1000) {
            patternFormat.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        } else {
            patternFormat.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        }
        return patternFormat.format(time);
    }

    /**
     * Formats in UTC, so the zone's offset doesn't shift a duration. Minutes wrap at 60, so
     * 3,900,000 ms gives 05:00.
     */
    public static String formatMinuteSecond(long time) {
        SimpleDateFormat format = new SimpleDateFormat("mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(time));
    }

}
