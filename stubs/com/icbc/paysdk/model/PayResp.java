// Stand-in for the ICBC e-pay SDK's result bean (not served): the transaction code and message.
package com.icbc.paysdk.model;

public class PayResp {

    private final String tranCode;
    private final String tranMsg;

    public PayResp(String tranCode, String tranMsg) {
        this.tranCode = tranCode;
        this.tranMsg = tranMsg;
    }

    public String getTranCode() {
        return tranCode;
    }

    public String getTranMsg() {
        return tranMsg;
    }
}
