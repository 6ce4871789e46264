/*
 * Converts reminder values between stored and shown forms by plain string slicing; the format
 * methods check only length, so a null or wrong-length input passes through unchanged.
 */
package helper;

/**
 * Text forms of the medicine reminder's dates, times and cycles: the server keeps dates as
 * "yyyyMMdd", times as "HHmm" and cycles as a number of days (0: long-term); the screens show
 * "yyyy-MM-dd", "HH:mm" and the cycle picker's texts.
 */
public class DateFormatter {

    /** "0830" gives "08:30"; a time that already has its colon, or another form, is returned as given. */
    public static String formatTime(String time) {
        // Only the length is checked, not the digits: "12ab" becomes "12:ab".
        if (time == null || time.length() != 4 || time.contains(":")) {
            return time;
        }
        return time.substring(0, 2) + ":" + time.substring(2);
    }

    /** "20240305" gives "2024-03-05"; another form is returned as given. */
    public static String formatDate(String date) {
        if (date == null || date.length() != 8) {
            return date;
        }
        return date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6);
    }

    /**
     * Days of a cycle text: "长期" is 0, "N 天" N days, "N 周" N weeks, "N 个月" N months of 30
     * days, "半年" 180 days.
     */
    public static int parseCycles(String text) {
        // Null and blank text also give 0, like the long-term text.
        if (text == null || text.trim().length() == 0 || "长期".equals(text.trim())) {
            return 0;
        }
        String value = text.trim();
        if ("半年".equals(value)) {
            return 180;
        }
        // One space separates count and unit: "3 周" splits into 3 and the week unit, giving 21.
        String[] parts = value.split(" ");
        // A count that is not an integer throws NumberFormatException.
        int count = Integer.parseInt(parts[0]);
        // A bare number such as "5" counts as days and gives 5; an unknown unit also falls through
        // to days.
        String unit = parts.length > 1 ? parts[1] : "天";
        if ("周".equals(unit)) {
            return count * 7;
        }
        if ("个月".equals(unit)) {
            return count * 30;
        }
        return count;
    }
}
