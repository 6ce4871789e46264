/*
 * ECB or CBC as plain constants, parallel to EncryptAlgorithm.KeyMode.
 */
package com.newland.mtype.module.common.pin;

/**
 * Encryption kind.
 */
public enum EncryptType {
    ENCRYPT_ECB, ENCRYPT_CBC
}
