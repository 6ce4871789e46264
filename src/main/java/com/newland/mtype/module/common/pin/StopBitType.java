package com.newland.mtype.module.common.pin;

/**
 * Serial stop bits.
 */
public enum StopBitType {
    STOPBIT_1, STOPBIT_2
}
