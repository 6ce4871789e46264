/*
 * Direction of a key operation: encrypt or decrypt.
 */
package com.newland.mtype.module.common.pin;

/**
 * Key working mode.
 */
public enum KeyWorkingMode {
    ENCRYPT, DECRYPT
}
