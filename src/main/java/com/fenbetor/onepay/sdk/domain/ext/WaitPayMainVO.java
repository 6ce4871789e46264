/*
 * Holds the header of a pending-payment record as unchecked Strings, with its line items in
 * detailList and open-ended key/value pairs in extra. Each scalar is null until its setter runs,
 * and no method derives one field from another. The list and the map are kept by reference:
 * setters store the caller's object and getters return that same object, so a change made through
 * either side shows up in both. Java serialization of an instance succeeds only if the concrete
 * List and Map supplied are themselves serializable; WaitPayDetailVO already implements
 * Serializable.
 */
package com.fenbetor.onepay.sdk.domain.ext;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class WaitPayMainVO implements Serializable {

/**
 * Pinned independently of WaitPayDetailVO's identical value. On deserialization each class is
 * checked against its own UID, so a field change in one does not break the other's stream.
 */
private static final long serialVersionUID = 1L;

    private String voucherNo;
    private String name;          
    private String sex;
    private String userAge;           
    private String cardId;
    private String cardNo;
    private String cardType;
    private String applyDepaId;    
    private String applyDepaName;
    private String applyDoctorId;      
    private String applyDoctorName;     
    private String execDepaId;
    private String execDepaName;         
    /**
     * recipeTime, fee, consumeState, consumeTime, recipeNo, registerNo, hisCustId,
     * mediSettleState, mediSettleTime, recipeNum, recipeType and note also appear on each
     * WaitPayDetailVO. No code here sums or propagates them: a header fee of "10.00" over lines of
     * "4.00" and "5.00" is stored exactly as given.
     */
    private String recipeTime;
    private String sfygwd;
    private String fee;
    private String consumeState;
    private String consumeTime;
    private String recipeNo;
    private String registerNo;
    private String hisCustId;
    private String sftsmz;
    private String zdList;
    /**
     * voucherState, consumeState, mediSettleState and recipeState are separate Strings with no
     * shared value set or transition rule here. Any combination, including all null, can be held
     * at once.
     */
    private String voucherState;
    private String bqzdbm;
    private String bqzdms;
    private String yszjjb;
    private String billNo;
    
    private String payKind;
    private String mzlsh0;
    private String mediSettleState; 
    private String mediSettleTime;  
    private String doctorIdNo;
    private String bcsfcs;
    private String bckbcs;
    private String sfsysf;
    private String recipeNum;
    private String mzlb00;
    private String recipeType;
    private String note;
    private String tradeKind;
    /**
     * balance and rechargeAmount are text like fee; no relation between them, such as balance
     * being enough to cover fee, is computed or enforced in this class.
     */
    private String balance;
    private String rechargeAmount;
    private String cashPayKind; //自费结算种类
    private String recipeState;
    private String patientType;
    private String sftsbz;
    
    /**
     * Typed to WaitPayDetailVO, so WaitVoucherDetailVO objects cannot be stored here. A null list
     * and an empty list remain distinct states, since nothing normalises one into the other.
     */
    private List<WaitPayDetailVO> detailList;
    
    /**
     * Extra String pairs beyond the fixed fields. It may be null, and which keys or values are
     * allowed depends entirely on the Map implementation the caller supplies.
     */
    private Map<String,String> extra;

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

	public String getBillNo() {
		return billNo;
	}

	public String getBqzdbm() {
		return bqzdbm;
	}

	public String getBqzdms() {
		return bqzdms;
	}

	public String getCardId() {
		return cardId;
	}

	public String getCardNo() {
		return cardNo;
	}

	public String getCardType() {
		return cardType;
	}

	public String getCashPayKind() {
		return cashPayKind;
	}

	public String getConsumeState() {
		return consumeState;
	}

	public String getConsumeTime() {
		return consumeTime;
	}

	/**
	 * Returns the stored list itself, not a copy, so adding or removing lines through the result
	 * changes this object. It returns null when no list was ever set, so check before iterating.
	 */
	public List<WaitPayDetailVO> getDetailList() {
		return detailList;
	}

	public String getDoctorIdNo() {
		return doctorIdNo;
	}

	public String getExecDepaId() {
		return execDepaId;
	}

	public String getExecDepaName() {
		return execDepaName;
	}

	/**
	 * Same sharing as getDetailList: returns the live map, or null if setExtra was never called.
	 */
	public Map<String, String> getExtra() {
		return extra;
	}

	public String getFee() {
		return fee;
	}

	public String getHisCustId() {
		return hisCustId;
	}

	public String getMediSettleState() {
		return mediSettleState;
	}

	public String getMediSettleTime() {
		return mediSettleTime;
	}

	public String getMzlb00() {
		return mzlb00;
	}

	public String getMzlsh0() {
		return mzlsh0;
	}

	public String getName() {
		return name;
	}

	public String getNote() {
		return note;
	}

	public String getPatientType() {
		return patientType;
	}

	public String getPayKind() {
		return payKind;
	}

	public String getRechargeAmount() {
		return rechargeAmount;
	}

	public String getRecipeNo() {
		return recipeNo;
	}

	public String getRecipeNum() {
		return recipeNum;
	}

	public String getRecipeState() {
		return recipeState;
	}

	public String getRecipeTime() {
		return recipeTime;
	}

	public String getRecipeType() {
		return recipeType;
	}

	public String getRegisterNo() {
		return registerNo;
	}

	public String getSex() {
		return sex;
	}

	public String getSfsysf() {
		return sfsysf;
	}

	public String getSftsbz() {
		return sftsbz;
	}

	public String getSftsmz() {
		return sftsmz;
	}

	public String getSfygwd() {
		return sfygwd;
	}

	public String getTradeKind() {
		return tradeKind;
	}

	public String getUserAge() {
		return userAge;
	}

	public String getVoucherNo() {
		return voucherNo;
	}

	public String getVoucherState() {
		return voucherState;
	}

	public String getYszjjb() {
		return yszjjb;
	}

	public String getZdList() {
		return zdList;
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

	public void setBillNo(String billNo) {
		this.billNo = billNo;
	}

	public void setBqzdbm(String bqzdbm) {
		this.bqzdbm = bqzdbm;
	}

	public void setBqzdms(String bqzdms) {
		this.bqzdms = bqzdms;
	}

	public void setCardId(String cardId) {
		this.cardId = cardId;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public void setCashPayKind(String cashPayKind) {
		this.cashPayKind = cashPayKind;
	}

	public void setConsumeState(String consumeState) {
		this.consumeState = consumeState;
	}

	public void setConsumeTime(String consumeTime) {
		this.consumeTime = consumeTime;
	}

	/**
	 * Keeps the caller's reference, so later edits the caller makes to that list are seen here.
	 * Serializing this object throws NotSerializableException if the list implementation or any
	 * element cannot be serialized.
	 */
	public void setDetailList(List<WaitPayDetailVO> detailList) {
		this.detailList = detailList;
	}

	public void setDoctorIdNo(String doctorIdNo) {
		this.doctorIdNo = doctorIdNo;
	}

	public void setExecDepaId(String execDepaId) {
		this.execDepaId = execDepaId;
	}

	public void setExecDepaName(String execDepaName) {
		this.execDepaName = execDepaName;
	}

	/**
	 * Stores the caller's map by reference, with the same sharing and serialization requirement as
	 * setDetailList.
	 */
	public void setExtra(Map<String, String> extra) {
		this.extra = extra;
	}

	public void setFee(String fee) {
		this.fee = fee;
	}

	public void setHisCustId(String hisCustId) {
		this.hisCustId = hisCustId;
	}

	public void setMediSettleState(String mediSettleState) {
		this.mediSettleState = mediSettleState;
	}

	public void setMediSettleTime(String mediSettleTime) {
		this.mediSettleTime = mediSettleTime;
	}

	public void setMzlb00(String mzlb00) {
		this.mzlb00 = mzlb00;
	}

	public void setMzlsh0(String mzlsh0) {
		this.mzlsh0 = mzlsh0;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public void setPatientType(String patientType) {
		this.patientType = patientType;
	}

	public void setPayKind(String payKind) {
		this.payKind = payKind;
	}

	public void setRechargeAmount(String rechargeAmount) {
		this.rechargeAmount = rechargeAmount;
	}

	public void setRecipeNo(String recipeNo) {
		this.recipeNo = recipeNo;
	}

	public void setRecipeNum(String recipeNum) {
		this.recipeNum = recipeNum;
	}

	public void setRecipeState(String recipeState) {
		this.recipeState = recipeState;
	}

	public void setRecipeTime(String recipeTime) {
		this.recipeTime = recipeTime;
	}

	public void setRecipeType(String recipeType) {
		this.recipeType = recipeType;
	}

	public void setRegisterNo(String registerNo) {
		this.registerNo = registerNo;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setSfsysf(String sfsysf) {
		this.sfsysf = sfsysf;
	}

	public void setSftsbz(String sftsbz) {
		this.sftsbz = sftsbz;
	}

	public void setSftsmz(String sftsmz) {
		this.sftsmz = sftsmz;
	}

	public void setSfygwd(String sfygwd) {
		this.sfygwd = sfygwd;
	}

	public void setTradeKind(String tradeKind) {
		this.tradeKind = tradeKind;
	}

	public void setUserAge(String userAge) {
		this.userAge = userAge;
	}

	public void setVoucherNo(String voucherNo) {
		this.voucherNo = voucherNo;
	}

	public void setVoucherState(String voucherState) {
		this.voucherState = voucherState;
	}

	public void setYszjjb(String yszjjb) {
		this.yszjjb = yszjjb;
	}

	public void setZdList(String zdList) {
		this.zdList = zdList;
	}

	/**
	 * Static and always returns 1L, the constant that decides whether stored instances of this
	 * class can be read back.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
