/*
 * Holds one string token code with plain accessors. It is null until set and is stored without any
 * checks.
 */
package com.taltalio.ehealthcard.mine.bean;

import com.taltalio.ehealthcard.base.BaseBean;

public class RegisterToken extends BaseBean {
    private String tokenValidCode;

    public String getTokenValidCode() {
        return tokenValidCode;
    }

    public void setTokenValidCode(String tokenValidCode) {
        this.tokenValidCode = tokenValidCode;
    }
}
