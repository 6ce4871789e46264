/*
 * Holds one set of bill results: the list of Bill objects along with an error code, message,
 * result and total counts, and a trace number. All are read and written through plain accessors,
 * with no derived values.
 */
package com.taltalio.ehealthcard.home.bean;

import com.taltalio.ehealthcard.base.BaseBean;

import java.util.List;

public class BillPro extends BaseBean {
    /**
     * bills is null until setBills is called, and getBills returns the stored list itself, so
     * changes made through it show in this object.
     */
    private List<Bill> bills;
    private String errorCode;
    private String message;
    /**
     * resultCount and totalCount are strings and are never compared with bills.size(), so they can
     * disagree with the list.
     */
    private String resultCount;
    private String totalCount;
    private String traceNo;

    public List<Bill> getBills() {
        return bills;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    public String getResultCount() {
        return resultCount;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public String getTraceNo() {
        return traceNo;
    }

    public void setBills(List<Bill> bills) {
        this.bills = bills;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResultCount(String resultCount) {
        this.resultCount = resultCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public void setTraceNo(String traceNo) {
        this.traceNo = traceNo;
    }

}
