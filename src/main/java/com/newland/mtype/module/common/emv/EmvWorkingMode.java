/*
 * Two working modes as plain constants with no code or data.
 */
package com.newland.mtype.module.common.emv;

/**
 * EMV working mode.
 */
public enum EmvWorkingMode {
    GENERAL, EXTENDED
}
