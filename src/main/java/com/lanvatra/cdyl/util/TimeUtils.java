/*
 * Date helpers that use the device's default time zone and locale. They parse a formatted
 * timestamp, compare calendar days, and format a duration in seconds as a clock string.
 */
package com.lanvatra.cdyl.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TimeUtils {

    /**
     * "yyyy-MM-dd HH:mm:ss" 转为毫秒时间戳
     */
    public static long dateToStamp(String date) throws ParseException {
        // Throws ParseException when the text does not match the pattern. A new formatter is
        // created on each call because SimpleDateFormat instances are not thread-safe.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(date).getTime();
    }

    /**
     * 今天是否是给定时间的第二天
     */
    public static boolean isTomorrow(long millis) {
        Calendar nextDay = Calendar.getInstance();
        nextDay.setTimeInMillis(millis);
        // Adding one day of year rolls over month and year boundaries, so a time on Dec 31 is
        // compared as Jan 1.
        nextDay.add(Calendar.DAY_OF_YEAR, 1);
        return isSameDay(nextDay.getTimeInMillis(), System.currentTimeMillis());
    }

    public static boolean isSameDay(long millis1, long millis2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(millis1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(millis2);
        // Two times are on the same day when both the year and the day of year match in the
        // default time zone.
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * 秒转为 mm:ss，满一小时为 HH:mm:ss
     */
    public static String secToTime(int seconds) {
        int hour = seconds / 3600;
        if (hour == 0) {
            // Under an hour only minutes and seconds are shown, so 125 becomes "02:05".
            return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
        }
        return secondToTime(seconds);
    }

    /**
     * 秒转为 HH:mm:ss
     */
    public static String secondToTime(int seconds) {
        // For 3725: 3725/3600 is 1, 3725%3600/60 is 2 and 3725%60 is 5, giving "01:02:05". Hours
        // are not capped at 24.
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }
}
