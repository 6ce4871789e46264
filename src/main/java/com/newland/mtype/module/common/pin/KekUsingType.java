/*
 * Whether the KEK protects a main key or a TAK.
 */
package com.newland.mtype.module.common.pin;

/**
 * Key-encryption-key use.
 */
public enum KekUsingType {
    MAIN_KEY, ENCRYPT_TAK
}
