/*
 * Encrypts the parameter text for AppConfig2.encodeParams and decrypts answer data. Each call
 * builds a new Cipher from the key and iv stored by AppConfig2.init.
 */
package com.lorvivan.ehui.utils;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding with the key and iv of AppConfig2; ciphertext travels as Base64.
 * A failed decryption gives null.
 */
public class CryptoUtils {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    public static String encrypt(String plain) {
        try {
            // Any failure is logged under the crypto tag and turned into null. That includes a
            // null input and a key or iv of a length AES rejects.
            Cipher cipher = cipher(Cipher.ENCRYPT_MODE);
            // NO_WRAP keeps the Base64 on one line, and decrypt reads it back with the same flag.
            return Base64.encodeToString(cipher.doFinal(plain.getBytes(UTF8)), Base64.NO_WRAP);
        } catch (Exception e) {
            LogUtils2.verboseTagged("crypto", "encrypt failed: " + e);
            return null;
        }
    }

    /**
     * @param encryptType the encryptType of the answer (the cipher is always AES with the app key)
     */
    public static String decrypt(String encryptType, String data) {
        // A null answer field gives null at once, without logging.
        if (data == null) {
            return null;
        }
        try {
            // Malformed Base64 and bad padding both land in the catch and give null.
            Cipher cipher = cipher(Cipher.DECRYPT_MODE);
            return new String(cipher.doFinal(Base64.decode(data, Base64.NO_WRAP)), UTF8);
        } catch (Exception e) {
            LogUtils2.verboseTagged("crypto", "decrypt " + encryptType + " failed: " + e);
            return null;
        }
    }

    /**
     * A new Cipher is built per call, because a Cipher instance keeps state between operations.
     * The key's UTF-8 bytes must be 16, 24 or 32 long and the iv's 16, or init throws.
     */
    private static Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, new SecretKeySpec(AppConfig2.getCryptoKey().getBytes(UTF8), "AES"),
                new IvParameterSpec(AppConfig2.getCryptoIv().getBytes(UTF8)));
        return cipher;
    }
}
