/*
 * SIGNATURE_ERROR sets a bad signature apart from other load failures.
 */
package com.newland.mtype.module.common.pin;

/**
 * Public key load result.
 */
public enum LoadPKResultCode {
    SUCCESS, FAILED, SIGNATURE_ERROR
}
