/*
 * Holds the outcome of a refund confirmation in five plain String fields. Each field has a getter
 * and a setter, and nothing is validated. The class implements Serializable, so instances can be
 * written to and read back from a Java object stream.
 */
package com.fenbetor.onepay.sdk.domain.ext;

import java.io.Serializable;

public class RefundConfirmResult implements Serializable {
    /**
     * This is fixed at 1 so that serialized instances stay readable while the fields are
     * unchanged. Changing it stops earlier serialized data from loading.
     */
    private static final long serialVersionUID = 1L;

    private String traceNo;             //原交易流水号
    private String traceTime;           //流水日期
    private String refundNo;            //退货流水号
    private String outRefundNo;         //外部退货流水号
    private String balance;             //账户余额

    public String getBalance() {
        return balance;
    }
    public String getOutRefundNo() {
        return outRefundNo;
    }
    public String getRefundNo() {
        return refundNo;
    }
    public String getTraceNo() {
        return traceNo;
    }
    public String getTraceTime() {
        return traceTime;
    }
    public void setBalance(String balance) {
        this.balance = balance;
    }
    public void setOutRefundNo(String outRefundNo) {
        this.outRefundNo = outRefundNo;
    }
    public void setRefundNo(String refundNo) {
        this.refundNo = refundNo;
    }
    public void setTraceNo(String traceNo) {
        this.traceNo = traceNo;
    }
    public void setTraceTime(String traceTime) {
        this.traceTime = traceTime;
    }
}
