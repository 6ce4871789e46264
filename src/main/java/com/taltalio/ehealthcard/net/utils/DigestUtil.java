/*
 * Hashes the UTF-8 bytes of the text, so the same text gives the same 32-digit string on any
 * device.
 */
package com.taltalio.ehealthcard.net.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digest of a text as 32 lower-case hex digits (used by PasswordEncryptor's salted encodings).
 */
public class DigestUtil {

    public static String digest(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : hash) {
                // Masking to 0..255 with %02x prints exactly two digits per byte, so a byte of 5
                // prints "05" and -1 prints "ff".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // MD5 is required on every Java platform, so this exception is only rethrown
            // unchecked.
            throw new RuntimeException(e);
        }
    }
}
