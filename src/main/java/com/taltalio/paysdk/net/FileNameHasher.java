/*
 * Turns a URL into the 32-character lowercase hex MD5 of its UTF-8 bytes, for use as a file name.
 */
package com.taltalio.paysdk.net;

import java.security.MessageDigest;

/**
 * Cache file name for an image URL (MD5 hex).
 */
public class FileNameHasher {

    public static String hash(String url) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // If the digest fails, the decimal String.hashCode is used instead, and it may begin
            // with a minus sign.
            return String.valueOf(url.hashCode());
        }
    }
}
