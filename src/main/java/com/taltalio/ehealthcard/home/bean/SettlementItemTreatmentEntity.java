/*
 * Holds the basic-information row of a settlement record as String fields behind plain accessors:
 * card, user, voucher, hospital, department and transaction time, plus the balances jkzhye and
 * ybzhye. getItemType is fixed at 2, which sets it apart from SettlementItemTotalFeeEntity's 3.
 */
package com.taltalio.ehealthcard.home.bean;

/**
 * 结算记录基础信息
 */
public class SettlementItemTreatmentEntity extends SettlementItemBaseEntity{

    /**
     * Every field is a raw String stored as given; transTime is not parsed, so its format is
     * whatever the setter received.
     */
    private String cardNo;
    private String userName;
    private String voucherNo;
    private String hospName;
    private String deptName;
    private String jkzhye;
    private String transTime;
    private String ybzhye;
    @Override
    public int getItemType() {
        return 2;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getHospName() {
        return hospName;
    }

    public String getJkzhye() {
        return jkzhye;
    }

    public String getTransTime() {
        return transTime;
    }

    public String getUserName() {
        return userName;
    }

    public String getVoucherNo() {
        return voucherNo;
    }

    public String getYbzhye() {
        return ybzhye;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public void setHospName(String hospName) {
        this.hospName = hospName;
    }

    public void setJkzhye(String jkzhye) {
        this.jkzhye = jkzhye;
    }

    public void setTransTime(String transTime) {
        this.transTime = transTime;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setVoucherNo(String voucherNo) {
        this.voucherNo = voucherNo;
    }

    public void setYbzhye(String ybzhye) {
        this.ybzhye = ybzhye;
    }
}
