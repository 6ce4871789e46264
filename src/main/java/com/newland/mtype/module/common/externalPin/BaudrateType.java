/*
 * Rates rise with the ordinal, from 300 at ordinal 0 to 115200 at ordinal 9.
 */
package com.newland.mtype.module.common.externalPin;

/**
 * Serial baud rates of the external PIN pad.
 */
public enum BaudrateType {
    BPS300, BPS1200, BPS2400, BPS4800, BPS7200, BPS9600, BPS19200, BPS38400, BPS57600, BPS115200
}
