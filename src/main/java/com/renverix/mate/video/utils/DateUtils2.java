/*
 * Converts and compares dates given as strings or millisecond timestamps. It covers the minute
 * difference between two parsed strings, lists of consecutive yyyy-MM-dd day strings, weekday and
 * day-of-month text for a yy-MM-dd string, and the start and end of a day in a fixed GMT+8 zone.
 * Every method is static and independent. Each call creates its own SimpleDateFormat or Calendar,
 * which uses the device's default zone and locale except where GMT+8 is set explicitly.
 */
package com.renverix.mate.video.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * 有关日期方面的算法
 */
public class DateUtils2 {

    /**
     * 计算两个时间差，返回的是的分钟数
     */

    public static long minutesBetween(String sDate1, String sDate2, String pattern) {
        DateFormat dateFormat = new SimpleDateFormat(pattern);
        long diff = 0;
        try {
            Date date1 = dateFormat.parse(sDate1);
            Date date2 = dateFormat.parse(sDate2);
            // When the first date is earlier the method returns -1. A parse failure skips all of
            // this and returns the initial 0.
            diff = date1.getTime() - date2.getTime();
            if (diff < 0) return -1L;
            // Integer division truncates, so a gap of 90000 ms gives 1 minute.
            diff /= 1000 * 60;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return diff;
    }

    /**
     * 获取与date相近的几天(正数 以后的days天  负数 以前的days天)
     */
    public static List<String> getDateRange(Date date, int days) {
        List<String> list = new ArrayList<>();
        // The list holds exactly |days| entries and starts from date itself. A days value of 0
        // yields an empty list.
        boolean reverse = false;
        if (days<0){
            reverse = true;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);
        for (int i = 0; i<Math.abs(days); i++) {
            // Clearing and then setting year, month and day resets the time to midnight. add()
            // rolls over month and year ends, so the 31st plus one day becomes the 1st of the next
            // month.
            calendar.clear();
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, day);
            calendar.set(Calendar.YEAR, year);
            if(reverse){
                calendar.add(Calendar.DAY_OF_MONTH, -i);
            }else {
                calendar.add(Calendar.DAY_OF_MONTH, i);
            }
            int monthTmp = calendar.get(Calendar.MONTH) + 1;
            String mon = monthTmp < 10 ? "0" + monthTmp : String.valueOf(monthTmp);
            int dayTmp = calendar.get(Calendar.DAY_OF_MONTH);
            String dd = dayTmp < 10 ? "0" + dayTmp : String.valueOf(dayTmp);
            String allDay = calendar.get(Calendar.YEAR) + "-" + mon + "-" + dd;
            // Inserting at index 0 keeps backward ranges ascending. For days -3 the list is two
            // days before, one day before, then date.
            if (reverse) {
                list.add(0, allDay);
            } else {
                list.add(allDay);
            }
        }
        return list;
    }
    public static String getWeekday(String date) {
        Date rightDate = null;
        try {
            rightDate = new SimpleDateFormat("yy-MM-dd").parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The pattern E gives the short weekday name in the default locale.
        return new SimpleDateFormat("E").format(rightDate);

    }
    public static String getDayOfMonth(String date) {
        Date rightDate = null;
        try {
            rightDate = new SimpleDateFormat("yy-MM-dd").parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The pattern d is not zero-padded, so the 5th gives "5".
        return new SimpleDateFormat("d").format(rightDate);
    }

    public static Long startOfDay(Long timeStamp) {
        Calendar calendar = Calendar.getInstance();
        // The day is taken in the fixed GMT+8 zone rather than the device zone, so the same
        // instant maps to the same day everywhere. timeStamp is unboxed and must not be null.
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        calendar.setTimeInMillis(timeStamp);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static Long endOfDay(Long timeStamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        calendar.setTimeInMillis(timeStamp);
        // Because GMT+8 is a fixed offset, endOfDay(t) always equals startOfDay(t) + 86399999.
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar.getTimeInMillis();
    }
}
