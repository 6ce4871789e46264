/*
 * Plain constants that say only whether a length is one value or a range, not the length itself.
 */
package com.newland.mtype.module.common.emv;

/**
 * Whether an EMV data element has one length or a range.
 */
public enum EmvLenType {
    FIXED, VARIABLE
}
