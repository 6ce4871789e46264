package com.lorvivan.ehui.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;

/**
 * Date helpers: the current time, formatting and parsing with a given format, and shifting a date
 * by a span counted in a unit of milliseconds (86400000: days).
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
            return format.parse(text);
        } catch (ParseException e) {
            return null;
        }
    }
}
