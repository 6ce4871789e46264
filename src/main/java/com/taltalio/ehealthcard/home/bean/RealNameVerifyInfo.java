/*
 * Collects the inputs for a real-name verification: the constructor requires name, ID number,
 * verify type and function type, while the card id, bank card and family id are added afterwards
 * through setters. Because a constructor is declared, no no-argument constructor exists, so every
 * instance starts with those four values.
 */
package com.taltalio.ehealthcard.home.bean;

import java.io.Serializable;

public class RealNameVerifyInfo implements Serializable {
    /**
     *用户姓名
     */
    private String name;
    /**
     *身份证号码
     */
    private String IDNo;
    /**
     *就诊卡id
     */
    private long medicalCardId;
    /**
     *鉴权方式
     */
    private int verifyType;
    /**
     *功能类型
     */
    private int funcType;
    /**
     * 银行卡号
     */
    private String bankCard;
    /**
     * 户号
     */
    private String familyId;

    /**
     * Leaves medicalCardId at 0 and bankCard and familyId at null until their setters run, so
     * readers see 0 or null for anything not set.
     */
    public RealNameVerifyInfo(String name, String IDNo, int verifyType, int funcType) {
        this.name = name;
        this.IDNo = IDNo;
        this.verifyType = verifyType;
        this.funcType = funcType;
    }

    public String getBankCard() {
        return bankCard;
    }

    public String getFamilyId() {
        return familyId;
    }

    public int getFuncType() {
        return funcType;
    }

    public String getIDNo() {
        return IDNo;
    }

    public long getMedicalCardId() {
        return medicalCardId;
    }

    public String getName() {
        return name;
    }

    public int getVerifyType() {
        return verifyType;
    }

    public void setBankCard(String bankCard) {
        this.bankCard = bankCard;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    /**
     * setFuncType and setVerifyType accept any int; no range is checked.
     */
    public void setFuncType(int funcType) {
        this.funcType = funcType;
    }

    public void setIDNo(String IDNo) {
        this.IDNo = IDNo;
    }

    public void setMedicalCardId(long medicalCardId) {
        this.medicalCardId = medicalCardId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setVerifyType(int verifyType) {
        this.verifyType = verifyType;
    }
}
