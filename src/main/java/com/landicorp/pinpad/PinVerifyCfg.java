/*
 * Mutable offline PIN verification settings; the nested public-key holder is created with the
 * object, while every byte array starts null until set.
 */
package com.landicorp.pinpad;

/**
 * Offline PIN verification settings: PIN block format, algorithm, PAN, flags and the card's PIN
 * encipherment public key.
 */
public class PinVerifyCfg {
    public int keyFormat;
    public int pinAlgorithm;
    public byte[] pan;
    public int flags;
    public PinEncPublicKey pinEncPublicKey = new PinEncPublicKey();

    /** The card's PIN encipherment public key. */
    public static class PinEncPublicKey {
        public int keyFormat;
        public int padding;
        public byte[] modulus;
        public byte[] publicExponent;
        public byte[] encryptedKey;
        public byte[] checkValue;
        public byte[] extra;
    }
}
