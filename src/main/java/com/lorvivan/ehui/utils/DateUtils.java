package com.lorvivan.ehui.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date helpers of the UI library.
 */
public class DateUtils {

    /** The first day of the date's month, in the given format. */
    public static String formatBeginDate(Date date, SimpleDateFormat format) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.DAY_OF_MONTH, 1);
        return format.format(c.getTime());
    }

    /** The last day of the date's month, in the given format. */
    public static String formatEndDate(Date date, SimpleDateFormat format) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
        return format.format(c.getTime());
    }
}
