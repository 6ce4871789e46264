/*
 * Carries a request to set the state of a trade identified by its serial number, with the account
 * type, notes and operator. It has six String fields with plain accessors, and the state value is
 * not validated.
 */
package com.fenbetor.onepay.sdk.domain.ext;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class structure. Adding,
 * removing or retyping members therefore changes it and stops earlier serialized instances from
 * loading.
 */
public class SyncTradeStateParams implements Serializable {

    private String serialNo;            //订单流水号
    private String accountType;         //账户类型
    private String state;               //交易状态
    private String notes;               //附言
    private String operatorId;          //操作员id
    private String operatorName;        //操作员姓名

    public String getAccountType() {
        return accountType;
    }

    public String getNotes() {
        return notes;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public String getState() {
        return state;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public void setState(String state) {
        this.state = state;
    }
}
