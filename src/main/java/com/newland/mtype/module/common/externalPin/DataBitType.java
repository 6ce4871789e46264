/*
 * Ordinal plus five gives the bit count, so DATA_BIT_8 is ordinal 3.
 */
package com.newland.mtype.module.common.externalPin;

/**
 * Serial data bits.
 */
public enum DataBitType {
    DATA_BIT_5, DATA_BIT_6, DATA_BIT_7, DATA_BIT_8
}
