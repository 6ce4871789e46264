/*
 * Two stateless helpers. One re-renders a date string by parsing it with one SimpleDateFormat
 * pattern and formatting it with another, both in the device's default locale. The other checks
 * the current hour against the hotline window.
 */
package com.taltalio.ehealthcard.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Re-formats a date string from one pattern to another.
 */
public class DateFormatUtils {

    /** Returns time unchanged when it is empty or does not match fromPattern. */
    public static String formatDate(String time, String fromPattern, String toPattern) {
        if (time == null || time.isEmpty()) {
            return time;
        }
        try {
            // DateFormat.parse(String) reads from the start of the text and ignores anything after
            // the match, so "2024-03-05 10:00" with fromPattern "yyyy-MM-dd" still succeeds.
            return new SimpleDateFormat(toPattern, Locale.getDefault())
                    .format(new SimpleDateFormat(fromPattern, Locale.getDefault()).parse(time));
        } catch (ParseException e) {
            return time;
        }
    }

    /**
     * Whether the customer-service hotline is staffed now: 08:00 to 18:00 (the hours that
     * R.string.customer_service_tip gives).
     */
    public static boolean isServiceTime() {
        // The hour is in the device's default time zone. 17:59 gives 17 and counts as staffed;
        // 18:00 gives 18 and does not.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        return hour >= 8 && hour < 18;
    }
}
