/*
 * Computes ages against the device clock's current date in the default time zone.
 */
package com.taltalio.ehealthcard.utils;

import java.util.Calendar;

/**
 * Ages from birth dates.
 */
public class AgeUtil {

    /**
     * Whole years from a birth date written as yyyy-MM-dd (or yyyyMMdd) to today; 0 when the date
     * can't be read.
     */
    public static int getAgeByBirthDate(String birthday) {
        // Stripping non-digits reduces both "yyyy-MM-dd" and "yyyyMMdd" to eight digits; any
        // digits after the eighth are ignored.
        String digits = birthday == null ? "" : birthday.replaceAll("\\D", "");
        if (digits.length() < 8) {
            return 0;
        }
        int year = Integer.parseInt(digits.substring(0, 4));
        int month = Integer.parseInt(digits.substring(4, 6));
        int day = Integer.parseInt(digits.substring(6, 8));
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - year;
        // Calendar months start at 0, hence the +1 to match the 1-based month read from the text.
        int nowMonth = now.get(Calendar.MONTH) + 1;
        // If this year's birthday has not yet come, one year is taken off.
        if (nowMonth < month || (nowMonth == month && now.get(Calendar.DAY_OF_MONTH) < day)) {
            age--;
        }
        // A birth date in the future would give a negative age, which is clamped to 0.
        return Math.max(age, 0);
    }
}
