/*
 * Sorts "HH:mm" strings by turning each into minutes since midnight and comparing the numbers, so
 * "9:05" sorts before "10:00".
 */
package helper;

import java.util.Comparator;

/**
 * Orders reminder times ("HH:mm") by time of day.
 */
public class TimeComparator implements Comparator<String> {

    @Override
    public int compare(String t1, String t2) {
        return Integer.compare(minutes(t1), minutes(t2));
    }

    private static int minutes(String time) {
        // "08:30" gives 8 × 60 + 30 = 510; text without a colon, or with non-digits, throws.
        String[] parts = time.split(":");
        return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }
}
