/*
 * Codes are the ordinal plus 10, while CardReadRequest uses the bare ordinal.
 */
package com.newland.mtype.module.common.rfcard;

/**
 * Contactless card kinds (codes 10,11,12).
 */
public enum RFCardType {
    ACARD, BCARD, M1CARD
}
