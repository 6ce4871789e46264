/*
 * Holds four String values, cFee, data, fee and oFee, with plain accessors. Nothing converts,
 * checks or relates them.
 */
package com.taltalio.ehealthcard.guide.bean;

public class Expance  {

    private String cFee;
    private String data;
    private String fee;
    private String oFee;

    public String getData() {
        return data;
    }

    public String getFee() {
        return fee;
    }

    /**
     * The accessor names keep a lowercase second letter, getcFee and getoFee, matching the fields
     * as written.
     */
    public String getcFee() {
        return cFee;
    }

    public String getoFee() {
        return oFee;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public void setcFee(String cFee) {
        this.cFee = cFee;
    }

    public void setoFee(String oFee) {
        this.oFee = oFee;
    }
}
