/*
 * Two text fields with accessors; nothing here interprets them, so checking cipherFlag against "1"
 * and turning the balance into a number are left to callers.
 */
package com.taltalio.ehealthcard.home.bean;

import java.io.Serializable;

/**
 * The account's payment (UPP) info: whether a payment password is set, and the available balance.
 */
public class UppInfo implements Serializable {

    /** "1" when the payment password has been set. */
    private String cipherFlag;

    /**
     * Kept as text, exactly as received, so no rounding happens here.
     */
    private String availableBalance;

    public String getCipherFlag() {
        return cipherFlag;
    }

    public void setCipherFlag(String cipherFlag) {
        this.cipherFlag = cipherFlag;
    }

    public String getAvailableBalance() {
        return availableBalance;
    }

    public void setAvailableBalance(String availableBalance) {
        this.availableBalance = availableBalance;
    }
}
