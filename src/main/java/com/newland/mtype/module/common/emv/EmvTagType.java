/*
 * ICC is the card itself; all three are plain constants.
 */
package com.newland.mtype.module.common.emv;

/**
 * Where an EMV data element comes from.
 */
public enum EmvTagType {
    ICC, TERMINAL, ISSUER
}
