/*
 * Collects the details of a terminal to be registered in seven String fields with getters and
 * setters, and does no validation or conversion. termId and termNo are separate fields with their
 * own accessors, so setting one never fills the other. The ip and mac values are stored as given,
 * without format checks.
 */
package com.fenbetor.onepay.sdk.domain.ext;

import java.io.Serializable;

/**
 * 终端注册请求参数
 */
public class RegisterTermParams implements Serializable {
    /**
     * This explicit serialization version should stay fixed while the field layout stays
     * compatible.
     */
    private static final long serialVersionUID = 1L;
    private String termId;         //终端号
    private String termNo;         //终端编号
    private String termName;       //终端名称
    private String termSeq;        //终端序列号
    private String termIp;         //终端ip
    private String termMac;        //终端mac地址
    private String termNote;       //终端备注


    public String getTermId() {
        return termId;
    }
    public String getTermIp() {
        return termIp;
    }
    public String getTermMac() {
        return termMac;
    }
    public String getTermName() {
        return termName;
    }
    public String getTermNo() {
        return termNo;
    }
    public String getTermNote() {
        return termNote;
    }
    public String getTermSeq() {
        return termSeq;
    }
    public void setTermId(String termId) {
        this.termId = termId;
    }
    public void setTermIp(String termIp) {
        this.termIp = termIp;
    }
    public void setTermMac(String termMac) {
        this.termMac = termMac;
    }
    public void setTermName(String termName) {
        this.termName = termName;
    }
    public void setTermNo(String termNo) {
        this.termNo = termNo;
    }
    public void setTermNote(String termNote) {
        this.termNote = termNote;
    }
    public void setTermSeq(String termSeq) {
        this.termSeq = termSeq;
    }
}
