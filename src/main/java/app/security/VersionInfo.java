/*
 * Holds firmware details in static fields that the whole process shares, and orders dotted version
 * strings.
 */
package app.security;

/**
 * The terminal firmware's version details, as the firmware reports them; unset (null) until
 * filled in by whoever reads them from the terminal.
 */
public class VersionInfo {

    public static class FirmwareVersion {
        /** Vendor code; characters 8-10 name the scan head fitted ("01", "03", "04", "10"-"12"). */
        public static String code;
        /** Firmware version such as "V1.1.12". */
        public static String version;
        /** Security processor model, "SA1" or "SA2". */
        public static String model;
        /** Firmware tag, "SA1" or "SA2". */
        public static String tag;
        public static String typeCode;
        /** Screen resolution. */
        public static String resolution;
    }

    /** Compares two versions such as "1.1.12" part by part, numerically where a part is a number. */
    public static int compareVersion(String a, String b) {
        // split drops trailing empty parts, and a missing part counts as "0", so "1.2" equals
        // "1.2.0". A null argument throws NullPointerException.
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            String x = i < pa.length ? pa[i].trim() : "0";
            String y = i < pb.length ? pb[i].trim() : "0";
            int c;
            try {
                // Numeric parts compare as numbers, so "1.1.12" is greater than "1.1.9" because 12
                // > 9. If either part is not a number, such as "V1", both parts compare as text,
                // ignoring case.
                c = Long.valueOf(x).compareTo(Long.valueOf(y));
            } catch (NumberFormatException e) {
                c = x.compareToIgnoreCase(y);
            }
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }
}
