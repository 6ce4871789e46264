/*
 * Six certificate kinds, with OTHER covering any not named, as plain constants.
 */
package com.newland.mtype.module.common.emv.level2;

/**
 * Cardholder certificate type.
 */
public enum EmvCardholderCertType {
    ID_CARD, OFFICER, PASSPORT, ENTRY, TEMPORARY, OTHER
}
