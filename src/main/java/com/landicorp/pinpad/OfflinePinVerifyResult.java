/*
 * Plain holder of the APDU exchange result and the two status-word bytes.
 */
package com.landicorp.pinpad;

/**
 * Result of an offline PIN verification with the IC card: the APDU exchange result and the
 * card's status words.
 */
public class OfflinePinVerifyResult {
    public int apduRet;
    public byte sw1;
    public byte sw2;
}
