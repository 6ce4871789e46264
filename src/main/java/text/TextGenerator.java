/*
 * generate uses one shared SecureRandom and draws each character independently; length 0 gives an
 * empty string.
 */
package text;

import java.security.SecureRandom;

/**
 * Sample text for app.demo.ResponseDemo: generate makes a random string of letters and digits of
 * the given length; convert gives the same text with the case of each letter swapped.
 */
public class TextGenerator {

    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    public static String generate(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // nextInt(62) picks each index from 0 to 61 with equal chance.
            sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return sb.toString();
    }

    public static String convert(String text) {
        StringBuilder sb = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
            // Digits and other non-letters pass through unchanged, so "aB3" becomes "Ab3"; a null
            // text throws.
            sb.append(Character.isUpperCase(c) ? Character.toLowerCase(c) : Character.toUpperCase(c));
        }
        return sb.toString();
    }
}
