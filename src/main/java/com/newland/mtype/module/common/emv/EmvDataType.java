/*
 * Each code is one more than the ordinal: TLV is 1 and RAW is 2.
 */
package com.newland.mtype.module.common.emv;

/**
 * EMV data reply format (codes 1, 2).
 */
public enum EmvDataType {
    TLV, RAW
}
