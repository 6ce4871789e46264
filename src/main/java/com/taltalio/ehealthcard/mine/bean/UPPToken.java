/*
 * Holds a token together with an operation time and a trace number, all unparsed strings with
 * plain accessors. Each is null until set, and none is checked.
 */
package com.taltalio.ehealthcard.mine.bean;

import com.taltalio.ehealthcard.base.BaseBean;

public class UPPToken extends BaseBean {
    private String operTime;
    private String token;
    private String traceNo;

    public String getOperTime() {
        return operTime;
    }

    public String getToken() {
        return token;
    }

    public String getTraceNo() {
        return traceNo;
    }

    public void setOperTime(String operTime) {
        this.operTime = operTime;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTraceNo(String traceNo) {
        this.traceNo = traceNo;
    }
}
