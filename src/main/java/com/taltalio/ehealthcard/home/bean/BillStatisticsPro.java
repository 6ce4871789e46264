/*
 * Holds monthly bill totals as three strings (incoming amount, outgoing amount and month) on top
 * of XBaseResponse. The plain accessors neither parse nor check them.
 */
package com.taltalio.ehealthcard.home.bean;

import com.kaozhibao.mylibrary.http.XBaseResponse;

public class BillStatisticsPro extends XBaseResponse {

    /**
     * The upper-case field names carry over to the accessors, for example getACCOUNT_IN.
     */
    private String ACCOUNT_IN;
    private String ACCOUNT_OUT;
    private String MONTH;

    public String getACCOUNT_IN() {
        return ACCOUNT_IN;
    }

    public String getACCOUNT_OUT() {
        return ACCOUNT_OUT;
    }

    public String getMONTH() {
        return MONTH;
    }

    public void setACCOUNT_IN(String ACCOUNT_IN) {
        this.ACCOUNT_IN = ACCOUNT_IN;
    }

    public void setACCOUNT_OUT(String ACCOUNT_OUT) {
        this.ACCOUNT_OUT = ACCOUNT_OUT;
    }

    public void setMONTH(String MONTH) {
        this.MONTH = MONTH;
    }
}
