/*
 * Thin stateless wrappers that the UI code calls with its own DateFormat. The caller owns the
 * format object and decides its time zone.
 */
package com.lorvivan.ehui.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date helpers of the UI library: the current time, formatting and parsing with a given format,
 * shifting a date by a span counted in a unit of milliseconds (86400000: days), month bounds.
 */
public class DateUtils {

    public static long currentMillis() {
        return System.currentTimeMillis();
    }

    public static Date now() {
        return new Date();
    }

    /** date moved by span units of unitMillis. */
    public static Date addTime(Date date, long span, int unitMillis) {
        // span is multiplied as a long, so 30 days (30 * 86400000) doesn't overflow. A negative
        // span moves back: -1 with 86400000 is one day earlier. A day is always a fixed 86400000
        // ms here, not a calendar day.
        return new Date(date.getTime() + span * unitMillis);
    }

    public static String format(Date date, DateFormat format) {
        return format.format(date);
    }

    /** date moved by span units of unitMillis, formatted. */
    public static String format(Date date, DateFormat format, long span, int unitMillis) {
        return format(addTime(date, span, unitMillis), format);
    }

    /** null when text doesn't match the format. */
    public static Date parse(String text, DateFormat format) {
        try {
            // parse reads from the start of text, so characters after a matching prefix are
            // ignored rather than failing.
            return format.parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /** The first day of the date's month, in the given format. */
    public static String formatBeginDate(Date date, SimpleDateFormat format) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Only the day changes: the time of day of date is kept, and the calendar uses the default
        // time zone.
        c.set(Calendar.DAY_OF_MONTH, 1);
        return format.format(c.getTime());
    }

    /** The last day of the date's month, in the given format. */
    public static String formatEndDate(Date date, SimpleDateFormat format) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // getActualMaximum follows the month and year: 28 or 29 in February, 30 or 31 elsewhere.
        c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
        return format.format(c.getTime());
    }
}
