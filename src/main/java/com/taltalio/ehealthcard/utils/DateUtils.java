package com.taltalio.ehealthcard.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting for the screens. Server times come as "yyyy-MM-dd HH:mm:ss" or "yyyyMMddHHmmss".
 */
public class DateUtils {

    /** Today's date in the given format. */
    public static String format(SimpleDateFormat format) {
        return format.format(new Date());
    }

    /** The date part (yyyy-MM-dd) of a server time; the text itself when it can't be read. */
    public static String formatDate(String time) {
        if (time == null || time.length() < 8) {
            return time == null ? "" : time;
        }
        String pattern = time.indexOf('-') > 0 ? "yyyy-MM-dd" : "yyyyMMdd";
        try {
            Date date = new SimpleDateFormat(pattern, Locale.CHINA).parse(time.substring(0, pattern.length()));
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
        } catch (ParseException | StringIndexOutOfBoundsException e) {
            return time;
        }
    }
}
