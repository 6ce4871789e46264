/*
 * Turns arbitrary bytes into the 32-character lower-case hex MD5 string, made only of 0-9 and a-f,
 * so it fits any file system as a name.
 */
package com.kaozhibao.mylibrary.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Builds file names that are safe for any file system from arbitrary bytes (e.g. an image URL).
 */
public class FileNameUtils {

    /** Lower-case hex MD5 of the bytes. */
    public static String encode(byte[] bytes) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(bytes);
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // The mask widens the signed byte to 0..255, so -1 prints as ff and each of the 16
                // digest bytes gives exactly two digits.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected; it is rethrown
            // unchecked so callers need no catch.
            throw new IllegalStateException(e);
        }
    }
}
