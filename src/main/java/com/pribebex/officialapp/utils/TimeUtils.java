package com.pribebex.officialapp.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time texts in the device time zone.
 */
public class TimeUtils {

    private TimeUtils() {
    }

    private static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /** yyyy-MM-dd HH:mm:ss */
    public static String millis2String(long millis) {
        return format(millis, "yyyy-MM-dd HH:mm:ss");
    }

    /** yyyy.MM.dd HH:mm (dots, so two of them can be joined by "-") */
    public static String millis2StringByPj(long millis) {
        return format(millis, "yyyy.MM.dd HH:mm");
    }

    /** yyyy-MM-dd HH:mm */
    public static String millis2StringByPj1(long millis) {
        return format(millis, "yyyy-MM-dd HH:mm");
    }

    /** yyyy-MM-dd */
    public static String getBirthDayStr(long millis) {
        return format(millis, "yyyy-MM-dd");
    }

    /** yyyy-MM-dd */
    public static String getBirthDayStr(Date date) {
        return getBirthDayStr(date.getTime());
    }

    /** yyyy年MM月dd日, a day heading */
    public static String getBirthDayStr1(long millis) {
        return format(millis, "yyyy年MM月dd日");
    }

    public static long date2Millis(Date date) {
        return date.getTime();
    }
}
