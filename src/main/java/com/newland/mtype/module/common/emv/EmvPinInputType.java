/*
 * A plain two-way switch; the constants carry no code or data.
 */
package com.newland.mtype.module.common.emv;

/**
 * How the cardholder's PIN is checked in an EMV transaction: online by the issuer or offline by
 * the card.
 */
public enum EmvPinInputType {
    ONLINE, OFFLINE
}
