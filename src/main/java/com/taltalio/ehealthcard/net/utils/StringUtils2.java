/*
 * Null-safe text helpers: every masker goes through mask, which keeps a head and a tail and stars
 * the middle, and the formatters build display strings for names and pay codes.
 */
package com.taltalio.ehealthcard.net.utils;

import android.widget.TextView;

/**
 * Text checks and the masked forms in which phone, ID and card numbers are shown.
 */
public class StringUtils2 {

    /** True for null, "" and text of blanks only. */
    public static boolean isEmpty(CharSequence text) {
        // Trimming first makes "  " count as empty, and toString lets any CharSequence, such as an
        // Editable, be tested.
        return text == null || text.toString().trim().length() == 0;
    }

    /** True when the field shows no text (blanks only count as none). */
    public static boolean isEmpty(TextView view) {
        return view == null || isEmpty(view.getText());
    }

    /** 13812345678 -> 138****5678 */
    public static String maskPhone(String phone) {
        return mask(phone, 3, 4);
    }

    /** 340104199001011234 -> 3401**********1234 */
    public static String maskIdNo(String idNo) {
        return mask(idNo, 4, 4);
    }

    /** Keeps the first 4 and last 4 characters of a card number. */
    public static String maskCardNo(String cardNo) {
        return mask(cardNo, 4, 4);
    }

    /** "张三", "340104199001011234" -> "*三(3401**********1234)" */
    public static String maskNameAndId(String name, String idNo) {
        // A one-character name is no longer than head plus tail (0 + 1), so it comes back
        // unmasked.
        return formatName(mask(name, 0, 1), maskIdNo(idNo));
    }

    private static String mask(String text, int head, int tail) {
        // Null or blank text gives "" rather than a row of stars.
        if (isEmpty(text)) {
            return "";
        }
        // Too short to hide anything: an 8-digit card number with 4 + 4 kept comes back whole.
        if (text.length() <= head + tail) {
            return text;
        }
        StringBuilder sb = new StringBuilder(text.substring(0, head));
        // One star per hidden character, so the masked text keeps the original length.
        for (int i = head; i < text.length() - tail; i++) {
            sb.append('*');
        }
        return sb.append(text.substring(text.length() - tail)).toString();
    }

    /** "name(extra)", or the name alone when extra is empty. */
    public static String formatName(String name, String extra) {
        String n = name == null ? "" : name;
        // A null name becomes "", so a missing name with an ID gives just the bracketed part.
        return isEmpty(extra) ? n : n + "(" + extra + ")";
    }

    /** Groups a pay code in fours: "0989378342345892" -> "0989 3783 4234 5892". */
    public static String formatCode(String code) {
        if (code == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < code.length(); i++) {
            // Adds a space before index 4, 8, 12 and so on, never at the start or end, so "abcdef"
            // gives "abcd ef".
            if (i > 0 && i % 4 == 0) {
                sb.append(' ');
            }
            sb.append(code.charAt(i));
        }
        return sb.toString();
    }
}
