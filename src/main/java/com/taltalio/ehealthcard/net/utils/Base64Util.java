/*
 * Thin wrappers over Android's Base64 with DEFAULT flags, so encode breaks long output into
 * newline-ended lines and decode accepts such text.
 */
package com.taltalio.ehealthcard.net.utils;

import android.util.Base64;

/**
 * Base64 text of key material and cipher bytes (used by PasswordEncryptor).
 */
public class Base64Util {

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.DEFAULT);
    }
}
