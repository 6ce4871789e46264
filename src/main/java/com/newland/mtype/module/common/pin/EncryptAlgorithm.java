/*
 * Immutable pair of a key scheme and a chaining mode, both set once by the constructor and
 * returned as given; either one may be null, since nothing checks them.
 */
package com.newland.mtype.module.common.pin;

/**
 * A data encryption algorithm: the key scheme (high nibble of the device's mode byte) and the
 * chaining mode.
 */
public class EncryptAlgorithm {

    /**
     * ECB encrypts each block on its own, while CBC chains each block with the previous
     * ciphertext.
     */
    public enum KeyMode {
        ECB, CBC
    }

    public enum AlgorithmType {
        STANDARD, HANYIN, DOUBLE_DISPERSE, UMS, SM4, DUKPT
    }

    private final AlgorithmType algorithmType;
    private final KeyMode keyMode;

    public EncryptAlgorithm(AlgorithmType algorithmType, KeyMode keyMode) {
        this.algorithmType = algorithmType;
        this.keyMode = keyMode;
    }

    public AlgorithmType getAlgorithmType() {
        return algorithmType;
    }

    public KeyMode getKeyMode() {
        return keyMode;
    }
}
