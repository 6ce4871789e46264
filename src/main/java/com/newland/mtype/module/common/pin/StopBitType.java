/*
 * One, one and a half, or two stop bits per character.
 */
package com.newland.mtype.module.common.pin;

/**
 * Serial stop bits.
 */
public enum StopBitType {
    STOP_BIT_ONE, STOP_BIT_ONE_POINT_FIVE, STOP_BIT_TWO
}
