/*
 * Whether a loaded public key is used to sign or to encrypt.
 */
package com.newland.mtype.module.common.pin;

/**
 * Public key kinds.
 */
public enum LoadPKType {
    SIGN_KEY, ENCRYPT_KEY
}
