/*
 * Three mutable text fields with accessors and no logic, each null until set; Serializable, so the
 * card can be passed in an Intent or Bundle as one object.
 */
package com.taltalio.ehealthcard.home.bean;

import java.io.Serializable;

/**
 * The e-health card of an account: card id, card number and holder name.
 */
public class EhcInfo implements Serializable {

    private String ehcId;

    private String cardNo;

    private String userName;

    public String getEhcId() {
        return ehcId;
    }

    public void setEhcId(String ehcId) {
        this.ehcId = ehcId;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
