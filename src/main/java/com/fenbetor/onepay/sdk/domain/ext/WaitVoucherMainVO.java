/*
 * A mutable Java bean that carries one voucher record: request fields such as fees, department,
 * doctor and diagnosis, then the output fields after the existing 出参 marker, including a list of
 * detail rows and a free-form string map. Callers fill it through setters and read it through
 * getters; no method validates, converts or links fields, so every value is held exactly as set.
 * It implements Serializable, so instances can be written by Java serialization.
 */
package com.fenbetor.onepay.sdk.domain.ext;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Has only the implicit no-argument constructor, so every field, the list and the map included,
 * starts as null until its setter runs.
 */
public class WaitVoucherMainVO implements Serializable {
    /**
     * Fixed at 1, so adding or removing fields keeps the same id, and older serialized instances
     * still load, with fields they lack left null.
     */
    private static final long serialVersionUID = 1L;

    /** 应收总金额(分) */
    private String totalFee;

    /** 医保账户余额(分) */
    private String balance;

    /** 申请科室代码*/
    private String applyDepaId;
    /** 申请科室名称 */
    private String applyDepaName;
    /** 申请医生代码 */
    private String applyDoctorId;
    /** 申请医生姓名 */
    private String applyDoctorName; 
    /** 本次住院费用处方号(门诊挂号号) */
    private String mzlsh0;			
    /** 患者类别编码 */
    private String mzlb00;			
    /** 是否统筹标志 */
    private String sftsbz;			
    /** 是否特殊门诊 */
    private String sftsmz;			
    /** 病区主任医生证件编码 */
    private String doctorIdNo;
    /** 本次病区操作数量 */
    private String bckbcs;			
    /** 非本次病区操作数量 */
    private String bcsfcs;			
    /** 就诊诊断编码 */
    private String bqzdbm;
    /** 就诊诊断名称 */
    private String bqzdms;
    /** 业务主键 */
    private String hisCustId;

    //出参
    
    /** 系统跟踪号 */
    private String sysTraceNo;
    /** 就诊ID */
    private String registerNo;	
    /** 处方号 */
    private String recipeNum;	
    /** 证明文件明细信息*/
    private List<WaitVoucherDetailVO> detailList;
    /** 药厂责任险标志  0 未使用1使用*/
    private String yszjjb;
    
    /** 扩展字段 */
    private Map<String, String> extra;

    /**
     * Static, so it returns the class constant rather than any state of an instance.
     */
    public static long getSerialversionuid() {
	return serialVersionUID;
    }

    public String getApplyDepaId() {
        return applyDepaId;
    }

    public String getApplyDepaName() {
        return applyDepaName;
    }

    public String getApplyDoctorId() {
        return applyDoctorId;
    }

    public String getApplyDoctorName() {
        return applyDoctorName;
    }

    public String getBalance() {
        return balance;
    }

    public String getBckbcs() {
        return bckbcs;
    }

    public String getBcsfcs() {
        return bcsfcs;
    }

    public String getBqzdbm() {
        return bqzdbm;
    }

    public String getBqzdms() {
        return bqzdms;
    }



    /**
     * Returns the stored list itself, not a copy: adding or removing rows through it changes this
     * object, and the result is null if setDetailList was never called.
     */
    public List<WaitVoucherDetailVO> getDetailList() {
        return detailList;
    }

    public String getDoctorIdNo() {
        return doctorIdNo;
    }

    /**
     * Returns the stored map itself, so a caller's puts land in this object; null until setExtra
     * runs.
     */
    public Map<String, String> getExtra() {
        return extra;
    }

    public String getHisCustId() {
        return hisCustId;
    }

    public String getMzlb00() {
        return mzlb00;
    }

    public String getMzlsh0() {
        return mzlsh0;
    }

    public String getRecipeNum() {
        return recipeNum;
    }

    public String getRegisterNo() {
        return registerNo;
    }

    public String getSftsbz() {
        return sftsbz;
    }

    public String getSftsmz() {
        return sftsmz;
    }

    public String getSysTraceNo() {
        return sysTraceNo;
    }

    /**
     * No parsing takes place, so the string is whatever was set: 10.50 yuan in the stated unit of
     * fen would be set as "1050".
     */
    public String getTotalFee() {
	return totalFee;
    }

    public String getYszjjb() {
        return yszjjb;
    }

    public void setApplyDepaId(String applyDepaId) {
        this.applyDepaId = applyDepaId;
    }

    public void setApplyDepaName(String applyDepaName) {
        this.applyDepaName = applyDepaName;
    }

    public void setApplyDoctorId(String applyDoctorId) {
        this.applyDoctorId = applyDoctorId;
    }

    public void setApplyDoctorName(String applyDoctorName) {
        this.applyDoctorName = applyDoctorName;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setBckbcs(String bckbcs) {
        this.bckbcs = bckbcs;
    }

    public void setBcsfcs(String bcsfcs) {
        this.bcsfcs = bcsfcs;
    }

    public void setBqzdbm(String bqzdbm) {
        this.bqzdbm = bqzdbm;
    }

    public void setBqzdms(String bqzdms) {
        this.bqzdms = bqzdms;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up
     * through getDetailList.
     */
    public void setDetailList(List<WaitVoucherDetailVO> detailList) {
        this.detailList = detailList;
    }

    public void setDoctorIdNo(String doctorIdNo) {
        this.doctorIdNo = doctorIdNo;
    }

    /**
     * Keeps the caller's map reference without copying, so the caller and this object share one
     * map.
     */
    public void setExtra(Map<String, String> extra) {
        this.extra = extra;
    }

    public void setHisCustId(String hisCustId) {
        this.hisCustId = hisCustId;
    }

    public void setMzlb00(String mzlb00) {
        this.mzlb00 = mzlb00;
    }

    public void setMzlsh0(String mzlsh0) {
        this.mzlsh0 = mzlsh0;
    }

    public void setRecipeNum(String recipeNum) {
        this.recipeNum = recipeNum;
    }

    public void setRegisterNo(String registerNo) {
        this.registerNo = registerNo;
    }

    public void setSftsbz(String sftsbz) {
        this.sftsbz = sftsbz;
    }

    public void setSftsmz(String sftsmz) {
        this.sftsmz = sftsmz;
    }

    public void setSysTraceNo(String sysTraceNo) {
        this.sysTraceNo = sysTraceNo;
    }

    /**
     * Accepts any string, including null, empty or non-numeric text; nothing checks that it is a
     * whole number of fen.
     */
    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    public void setYszjjb(String yszjjb) {
        this.yszjjb = yszjjb;
    }

}
