/*
 * A mutable card entry filled through its setters, whose checked flag is flipped by
 * SigninSiCardFragment as the user picks a row.
 */
package com.taltalio.ehealthcard.mine.bean;

/**
 * One social-security card of the list the server hands back (JSON), with its activation state
 * ("01" = active) and whether the user picked it in the card list.
 */
public class SiCardInfo {
    private String cardNo;
    private String state;
    /**
     * Screen-side selection flag, not card data; it starts false, and the fragment's handlers
     * uncheck every row before checking one.
     */
    private boolean checked;

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
