/*
 * Which DUKPT key a KSN applies to: PIN, MAC or data.
 */
package com.newland.mtype.module.common.pin;

/**
 * DUKPT key kinds.
 */
public enum KSNKeyType {
    PIN_KEY, MAC_KEY, DATA_KEY
}
