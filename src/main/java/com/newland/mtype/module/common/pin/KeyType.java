/*
 * MAIN_KEY plus the three working key kinds, as plain constants.
 */
package com.newland.mtype.module.common.pin;

/**
 * Key kinds.
 */
public enum KeyType {
    MAIN_KEY, PIN_KEY, MAC_KEY, DATA_KEY
}
