/*
 * Converts between server date strings, Date objects and display text. A string is classed by
 * whether a '-' appears after its first character, which picks the dashed or the compact pattern.
 * Only the leading pattern-length characters are parsed, so trailing time or text is ignored.
 * Parse methods return null on failure, and string formatters fall back to the input text or "".
 * Every formatter is created per call with Locale.CHINA, so the class holds no formatter of its
 * own.
 */
package com.taltalio.ehealthcard.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting for the screens. Server times come as "yyyy-MM-dd HH:mm:ss" or "yyyyMMddHHmmss".
 */
public class DateUtils {

    /** Today's date in the given format. */
    public static String format(SimpleDateFormat format) {
        // Formats the current instant with the caller's formatter, in that formatter's own time
        // zone and locale.
        return format.format(new Date());
    }

    /** The date format of the server's query fields: yyyyMMdd. */
    public static SimpleDateFormat getDateFormat() {
        // A new instance on every call, so a caller may change or keep it without affecting other
        // callers.
        return new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
    }

    /** The date part (yyyy-MM-dd) of a server time; the text itself when it can't be read. */
    public static String formatDate(String time) {
        // Fewer than 8 characters can't hold even the compact date, so the text comes back
        // unchanged, with null turned into "".
        if (time == null || time.length() < 8) {
            return time == null ? "" : time;
        }
        // "2024-03-05 10:00:00" uses "yyyy-MM-dd" and its first 10 characters; "20240305103000"
        // uses "yyyyMMdd" and its first 8.
        String pattern = time.indexOf('-') > 0 ? "yyyy-MM-dd" : "yyyyMMdd";
        try {
            Date date = new SimpleDateFormat(pattern, Locale.CHINA).parse(time.substring(0, pattern.length()));
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
        } catch (ParseException | StringIndexOutOfBoundsException e) {
            return time;
        }
    }

    /** A server date ("yyyy-MM-dd..." or "yyyyMMdd..."), or null when it can't be read. */
    public static Date parseDate(String time) {
        // A null time picks the compact pattern, and parse then returns null for it.
        return parse(time, time != null && time.indexOf('-') > 0 ? "yyyy-MM-dd" : "yyyyMMdd");
    }

    /** A server time ("yyyy-MM-dd HH:mm:ss" or "yyyyMMddHHmmss"), or null when it can't be read. */
    public static Date parseDateTime(String time) {
        return parse(time, time != null && time.indexOf('-') > 0 ? "yyyy-MM-dd HH:mm:ss" : "yyyyMMddHHmmss");
    }

    private static Date parse(String time, String pattern) {
        // Each pattern string is as long as the text it reads: 10 for "yyyy-MM-dd", 8 for
        // "yyyyMMdd", 19 and 14 for the two time forms. Shorter input can't hold a full value.
        if (time == null || time.length() < pattern.length()) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(time.substring(0, pattern.length()));
        } catch (ParseException e) {
            return null;
        }
    }

    /** The date as yyyy-MM-dd; "" for null. */
    public static String formatDate(Date date) {
        return formatDate(date, "yyyy-MM-dd");
    }

    /** The date in the given pattern; "" for null. */
    public static String formatDate(Date date, String pattern) {
        return date == null ? "" : new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /** The month of the date, e.g. "2024年03月". */
    public static String formatMonth(Date date) {
        return formatDate(date, "yyyy年MM月");
    }

    /** A server time as "yyyy-MM-dd HH:mm:ss"; the text itself when it can't be read. */
    public static String formatDateTime(String time) {
        Date date = parseDateTime(time);
        // Readable text is normalised, e.g. "20240305103000" becomes "2024-03-05 10:30:00".
        return date == null ? (time == null ? "" : time) : formatDate(date, "yyyy-MM-dd HH:mm:ss");
    }

    /** Now as "yyyy-MM-dd HH:mm:ss". */
    public static String currentDateTime() {
        return formatDate(new Date(), "yyyy-MM-dd HH:mm:ss");
    }

    /** Whole calendar days from date to now (1 = date was yesterday); 0 when date is null. */
    public static long daysBetween(Date now, Date date) {
        if (now == null || date == null) {
            return 0;
        }
        // Both dates are moved to noon of their own day before subtracting, so the time of day
        // drops out. Yesterday 23:50 against today 00:10 gives 24 h / 24 h = 1. The result is
        // negative when date falls on a later day than now.
        return (noonOf(now) - noonOf(date)) / (24L * 60 * 60 * 1000);
    }

    private static long noonOf(Date date) {
        // Uses the default time zone, so a day here is the device's calendar day.
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 12);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** The weekday name of the date, e.g. "星期一". */
    public static String getWeekDay(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7, hence the minus one into this
        // Sunday-first array.
        return new String[]{"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"}[c.get(Calendar.DAY_OF_WEEK) - 1];
    }
}
