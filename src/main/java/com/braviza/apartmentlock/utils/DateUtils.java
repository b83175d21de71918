/*
 * Calendar helpers that use the device's default time zone and locale. They give day-of-week
 * numbers shifted to 0 for Sunday through 6 for Saturday, month lengths and the current year. They
 * also convert between epoch milliseconds and formatted text. Methods taking a year and month
 * expect a 1-based month and subtract one for Calendar.
 */
package com.braviza.apartmentlock.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    /**
     * 获取当月第一天是星期几
     */
    public static int getFirstDayToWeek() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // Calendar gives 1 for Sunday through 7 for Saturday, so subtracting one maps Sunday to 0.
        return calendar.get(Calendar.DAY_OF_WEEK) - 1;
    }

    /**
     * 获取指定月第一天是星期几
     * @param year
     * @param month
     */
    public static int getFirstDayToWeek(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month - 1, 1);
        return calendar.get(Calendar.DAY_OF_WEEK) - 1;
    }

    /**
     * 获取指定月最后一天是星期几
     */
    public static int getLastDayToWeek(int year, int monnth) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, monnth - 1, 1);
        // roll wraps within the month without changing the month or year. Rolling day 1 back by
        // one therefore lands on the last day, e.g. 29 for February of a leap year.
        calendar.roll(Calendar.DAY_OF_MONTH, -1);
        return calendar.get(Calendar.DAY_OF_WEEK) - 1;
    }

    /**
     * 获取当前月总长度
     */
    public static int getDaySize() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.roll(Calendar.DAY_OF_MONTH, -1);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 获取指定月总长度
     */
    public static int getDaySize(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month - 1, 1);
        calendar.roll(Calendar.DAY_OF_MONTH, -1);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     *获取年
     */
    public static int getCurrentYear() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.YEAR);
    }

    /**
     * @return 当前日期和时间
     */
    public static String getCurrentData() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(System.currentTimeMillis());
        return sdf.format(date);
    }

    /**
     * 将字符串转为时间戳
     */
    public static long dateToStamp(String time, String sdf) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(sdf);
        Date date = null;
        try {
            // On a parse failure date stays null and 0 is returned, which is the same value as the
            // epoch itself.
            date = simpleDateFormat.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long l = 0;
        if (date != null) {
            l = date.getTime();
        }
        return l;
    }

    public static String stampToString(long timeMillis, String format) {
        // The pattern is applied in the default time zone, so the same millis give different text
        // on devices in other zones.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Date date = new Date(timeMillis);
        return sdf.format(date);
    }
}
