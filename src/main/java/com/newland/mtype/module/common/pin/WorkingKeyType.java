/*
 * Each SM4 kind is its plain kind plus 16, so MAC is 2 and MAC_SM4 is 18.
 */
package com.newland.mtype.module.common.pin;

/**
 * Working key kinds (codes 1,2,3,17,18,19).
 */
public enum WorkingKeyType {
    PININPUT, MAC, DATAENCRYPT, PININPUT_SM4, MAC_SM4, DATAENCRYPT_SM4
}
