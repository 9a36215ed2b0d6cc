package com.frame.core.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Dates and times: formatting of millisecond timestamps, parsing of date texts
 * ("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd" or a number of milliseconds) and countdowns.
 */
public class DateUtils {

    private static final String FULL = "yyyy-MM-dd HH:mm:ss";

    public static long getNowMillTime() {
        return System.currentTimeMillis();
    }

    public static String getStringTime(long millis) {
        return getStringTime(millis, FULL);
    }

    public static String getStringTime(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    public static String getDate(long millis, String pattern) {
        return getStringTime(millis, pattern);
    }

    public static String dateToStr(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /** Milliseconds of a date text; 0 when it does not parse. */
    public static long getMillTime(String date) {
        if (LocalStringUtils.isEmpty(date)) {
            return 0;
        }
        String text = date.trim();
        if (text.matches("[0-9]+")) {
            return Long.parseLong(text);
        }
        for (String pattern : new String[]{FULL, "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            try {
                return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text).getTime();
            } catch (ParseException ignored) {
            }
        }
        return 0;
    }

    public static long convert2long(String date) {
        return getMillTime(date);
    }

    public static long timestampToDateLong(String timestamp) {
        return getMillTime(timestamp);
    }

    public static String timestampToDateString(String timestamp) {
        return timestampToDateString(timestamp, FULL);
    }

    public static String timestampToDateString(String timestamp, String pattern) {
        if (LocalStringUtils.isEmpty(timestamp)) {
            return "";
        }
        return getStringTime(getMillTime(timestamp), pattern);
    }

    public static String dateStrToDateStr(String date, String fromPattern, String toPattern) {
        if (LocalStringUtils.isEmpty(date)) {
            return "";
        }
        try {
            Date parsed = new SimpleDateFormat(fromPattern, Locale.getDefault()).parse(date);
            return new SimpleDateFormat(toPattern, Locale.getDefault()).format(parsed);
        } catch (ParseException e) {
            return date;
        }
    }

    /** Hours, minutes and seconds (two digits each) from now until the end time; zeros once it passed. */
    public static List<String> countDownTime(long now, String endTime) {
        long left = Math.max(0, getMillTime(endTime) - now) / 1000;
        List<String> list = new ArrayList<>();
        list.add(String.format(Locale.getDefault(), "%02d", left / 3600));
        list.add(String.format(Locale.getDefault(), "%02d", left % 3600 / 60));
        list.add(String.format(Locale.getDefault(), "%02d", left % 60));
        return list;
    }

    /** A duration in milliseconds as HH:mm:ss. */
    public static String countDownTime(long duration) {
        long left = Math.max(0, duration) / 1000;
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", left / 3600, left % 3600 / 60, left % 60);
    }

    /** The milliseconds of a clock time ("HH:mm" or "HH:mm:ss") on the day of the given time. */
    public static long timeToTodayMils(String clock, long dayMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(dayMillis);
        String[] parts = clock == null ? new String[0] : clock.trim().split(":");
        calendar.set(Calendar.HOUR_OF_DAY, parts.length > 0 ? LocalStringUtils.stringToInt(parts[0]) : 0);
        calendar.set(Calendar.MINUTE, parts.length > 1 ? LocalStringUtils.stringToInt(parts[1]) : 0);
        calendar.set(Calendar.SECOND, parts.length > 2 ? LocalStringUtils.stringToInt(parts[2]) : 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** How long ago a time was, seen from the server's time (now when missing): 刚刚, n分钟前, n小时前, n天前 or the date. */
    public static String timeStampConver(String time, String serviceTime) {
        long then = getMillTime(time);
        long now = LocalStringUtils.isEmpty(serviceTime) ? System.currentTimeMillis() : getMillTime(serviceTime);
        long minutes = (now - then) / 60000;
        if (minutes < 1) {
            return "刚刚";
        } else if (minutes < 60) {
            return minutes + "分钟前";
        } else if (minutes < 24 * 60) {
            return minutes / 60 + "小时前";
        } else if (minutes < 30 * 24 * 60) {
            return minutes / (24 * 60) + "天前";
        }
        return getStringTime(then, "yyyy-MM-dd");
    }
}
