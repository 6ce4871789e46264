package com.newland.mtype.module.common.externalPin;

/**
 * Serial data bits.
 */
public enum DataBitType {
    DATABIT_7, DATABIT_8
}
