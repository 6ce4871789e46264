/*
 * Holds the details of one medical settlement as a flat set of strings plus an optional string
 * map, which callers fill and read only through paired getters and setters. No method validates,
 * converts or derives anything: each setter stores the value it is given, null included, and each
 * getter returns the stored value unchanged. Amounts, counts, ages, dates and balances are all
 * kept as text, so any parsing or arithmetic is left to whoever reads them.
 */
package com.fenbetor.onepay.sdk.domain.ext;

import java.util.Map;

/**
 * 交易结算信息
 */
public class MedicalSettleVO {

	/**
	 * Constant 1L; getSerialversionuid returns the same literal instead of reading this field, so
	 * changing one leaves the other as it was.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Fields in this first block carry inline descriptions; like every field here they start as
	 * null and hold whatever text their setter was last given.
	 */
	private String registerNo; // 门诊流水号, 院内挂号唯一标识号
	private String hisCustId; // 医院病患ID
	private String socialSecurityNo; // 社会保障卡编号, 持卡人社保卡编号
	private String areaNo; // 区域码, 医院区域码
	/**
	 * Stored as a String, so no scale, sign or range is checked; a value such as "12.50" is
	 * returned exactly as it was set, and any arithmetic is up to the reader.
	 */
	private String amount; // 交易金额
	/**
	 * A count kept as text, so this class never increments or compares it.
	 */
	private String cardTradeCount; // 卡交易次数
	private String accountType; // 账户类型
	private String cardType; // 卡类型
	private String payKind; // 医疗费用类别
	private String cardNo; // 就诊卡号, 持卡人就诊卡号
	private String idNo; // 身份证号, 持卡人身份证号
	private String userName; // 用户姓名, 患者姓名
	/**
	 * Age is text too; nothing here checks it against idNo or any other field.
	 */
	private String userAge; // 用户年龄, 患者年龄
	private String userSex; // 用户性别
	private String regDepaId; // 挂号科室代码
	private String operatorId; // 医院操作员ID, 收费员ID
	private String operatorName; // 医院操作员姓名, 收费员姓名
	private String bankCode; // 银行代码
	private String bankTradeKind; // 银行交易类型
	private String warnInfo; // 预警信息
	/**
	 * Has no inline description; it is read and written only through getPatientConditionCode and
	 * setPatientConditionCode.
	 */
	private String patientConditionCode;

	/**
	 * Static, so it needs no instance; it returns the literal 1L that matches serialVersionUID.
	 */
	public static long getSerialversionuid() {
		return 1L;
	}

	/**
	 * Getters from here on return their field's current value unchanged, or null if the matching
	 * setter has not been called; none computes or defaults a value.
	 */
	public String getAccountType() {
		return accountType;
	}

	public String getAmount() {
		return amount;
	}

	public String getAreaNo() {
		return areaNo;
	}

	/**
	 * balance is declared in the second field block at the end of the class; Java resolves
	 * instance fields wherever they appear in the class body.
	 */
	public String getBalance() {
		return balance;
	}

	public String getBankCode() {
		return bankCode;
	}

	public String getBankSerial() {
		return bankSerial;
	}

	public String getBankTradeKind() {
		return bankTradeKind;
	}

	public String getBcbxze() {
		return bcbxze;
	}

	public String getBcfyze() {
		return bcfyze;
	}

	public String getBckbcs() {
		return bckbcs;
	}

	public String getBcsfcs() {
		return bcsfcs;
	}

	public String getBjjjzf() {
		return bjjjzf;
	}

	public String getBzje00() {
		return bzje00;
	}

	public String getCardNo() {
		return cardNo;
	}

	public String getCardTradeCount() {
		return cardTradeCount;
	}

	public String getCardType() {
		return cardType;
	}

	public String getCashPayKind() {
		return cashPayKind;
	}

	public String getCfdxje() {
		return cfdxje;
	}

	public String getCfxms0() {
		return cfxms0;
	}

	public String getDjlsh0() {
		return djlsh0;
	}

	/**
	 * Returns the same Map object that setExtra stored, not a copy, so any change made through it
	 * is seen by every later reader of this object; it may also be null.
	 */
	public Map<String, String> getExtra() {
		return extra;
	}

	public String getFplsh0() {
		return fplsh0;
	}

	public String getFybfy0() {
		return fybfy0;
	}

	public String getGhksmc() {
		return ghksmc;
	}

	public String getGjzhzf() {
		return gjzhzf;
	}

	public String getGrzfe0() {
		return grzfe0;
	}

	public String getGrzhye() {
		return grzhye;
	}

	public String getGwybz0() {
		return gwybz0;
	}

	public String getHisCustId() {
		return hisCustId;
	}

	public String getIdNo() {
		return idNo;
	}

	public String getJjzfe0() {
		return jjzfe0;
	}

	public String getJkzhye() {
		return jkzhye;
	}

	public String getJkzhzf() {
		return jkzhzf;
	}

	public String getMzlsh0() {
		return mzlsh0;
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

	public String getOutSettleNo() {
		return outSettleNo;
	}

	public String getPatientConditionCode() {
		return patientConditionCode;
	}

	public String getPayKind() {
		return payKind;
	}

	public String getRegDepaId() {
		return regDepaId;
	}

	public String getRegisterNo() {
		return registerNo;
	}

	public String getSettleInfo() {
		return settleInfo;
	}

	public String getSfrq00() {
		return sfrq00;
	}

	public String getSfrxm0() {
		return sfrxm0;
	}

	public String getSfsj00() {
		return sfsj00;
	}

	public String getSftsbz() {
		return sftsbz;
	}

	public String getSftsmz() {
		return sftsmz;
	}

	public String getSocialSecurityNo() {
		return socialSecurityNo;
	}

	public String getSybxzf() {
		return sybxzf;
	}

	public String getSysTraceNo() {
		return sysTraceNo;
	}

	public String getTradeAttach() {
		return tradeAttach;
	}

	public String getTradeOutInfo() {
		return tradeOutInfo;
	}

	public String getUserAge() {
		return userAge;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserSex() {
		return userSex;
	}

	public String getWalletAccount() {
		return walletAccount;
	}

	public String getWarnInfo() {
		return warnInfo;
	}

	public String getYlzfje() {
		return ylzfje;
	}

	public String getZhzfe0() {
		return zhzfe0;
	}

	/**
	 * Setters from here on overwrite their field with the argument as given, null and empty
	 * strings included; calling one twice keeps only the last value.
	 */
	public void setAccountType(String accountType) {
		this.accountType = accountType;
	}

	/**
	 * No format check: whatever text is passed becomes exactly what getAmount returns.
	 */
	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setAreaNo(String areaNo) {
		this.areaNo = areaNo;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}

	public void setBankSerial(String bankSerial) {
		this.bankSerial = bankSerial;
	}

	public void setBankTradeKind(String bankTradeKind) {
		this.bankTradeKind = bankTradeKind;
	}

	public void setBcbxze(String bcbxze) {
		this.bcbxze = bcbxze;
	}

	public void setBcfyze(String bcfyze) {
		this.bcfyze = bcfyze;
	}

	public void setBckbcs(String bckbcs) {
		this.bckbcs = bckbcs;
	}

	public void setBcsfcs(String bcsfcs) {
		this.bcsfcs = bcsfcs;
	}

	public void setBjjjzf(String bjjjzf) {
		this.bjjjzf = bjjjzf;
	}

	public void setBzje00(String bzje00) {
		this.bzje00 = bzje00;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public void setCardTradeCount(String cardTradeCount) {
		this.cardTradeCount = cardTradeCount;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public void setCashPayKind(String cashPayKind) {
		this.cashPayKind = cashPayKind;
	}

	public void setCfdxje(String cfdxje) {
		this.cfdxje = cfdxje;
	}

	public void setCfxms0(String cfxms0) {
		this.cfxms0 = cfxms0;
	}

	public void setDjlsh0(String djlsh0) {
		this.djlsh0 = djlsh0;
	}

	/**
	 * Keeps the caller's map reference rather than copying it, so later edits the caller makes to
	 * that map show through getExtra; passing null clears the field.
	 */
	public void setExtra(Map<String, String> extra) {
		this.extra = extra;
	}

	public void setFplsh0(String fplsh0) {
		this.fplsh0 = fplsh0;
	}

	public void setFybfy0(String fybfy0) {
		this.fybfy0 = fybfy0;
	}

	public void setGhksmc(String ghksmc) {
		this.ghksmc = ghksmc;
	}

	public void setGjzhzf(String gjzhzf) {
		this.gjzhzf = gjzhzf;
	}

	public void setGrzfe0(String grzfe0) {
		this.grzfe0 = grzfe0;
	}

	public void setGrzhye(String grzhye) {
		this.grzhye = grzhye;
	}

	public void setGwybz0(String gwybz0) {
		this.gwybz0 = gwybz0;
	}

	public void setHisCustId(String hisCustId) {
		this.hisCustId = hisCustId;
	}

	public void setIdNo(String idNo) {
		this.idNo = idNo;
	}

	public void setJjzfe0(String jjzfe0) {
		this.jjzfe0 = jjzfe0;
	}

	public void setJkzhye(String jkzhye) {
		this.jkzhye = jkzhye;
	}

	public void setJkzhzf(String jkzhzf) {
		this.jkzhzf = jkzhzf;
	}

	public void setMzlsh0(String mzlsh0) {
		this.mzlsh0 = mzlsh0;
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

	public void setOutSettleNo(String outSettleNo) {
		this.outSettleNo = outSettleNo;
	}

	public void setPatientConditionCode(String patientConditionCode) {
		this.patientConditionCode = patientConditionCode;
	}

	public void setPayKind(String payKind) {
		this.payKind = payKind;
	}

	public void setRegDepaId(String regDepaId) {
		this.regDepaId = regDepaId;
	}

	public void setRegisterNo(String registerNo) {
		this.registerNo = registerNo;
	}

	public void setSettleInfo(String settleInfo) {
		this.settleInfo = settleInfo;
	}

	public void setSfrq00(String sfrq00) {
		this.sfrq00 = sfrq00;
	}

	public void setSfrxm0(String sfrxm0) {
		this.sfrxm0 = sfrxm0;
	}

	public void setSfsj00(String sfsj00) {
		this.sfsj00 = sfsj00;
	}

	public void setSftsbz(String sftsbz) {
		this.sftsbz = sftsbz;
	}

	public void setSftsmz(String sftsmz) {
		this.sftsmz = sftsmz;
	}

	public void setSocialSecurityNo(String socialSecurityNo) {
		this.socialSecurityNo = socialSecurityNo;
	}

	public void setSybxzf(String sybxzf) {
		this.sybxzf = sybxzf;
	}

	public void setSysTraceNo(String sysTraceNo) {
		this.sysTraceNo = sysTraceNo;
	}

	public void setTradeAttach(String tradeAttach) {
		this.tradeAttach = tradeAttach;
	}

	public void setTradeOutInfo(String tradeOutInfo) {
		this.tradeOutInfo = tradeOutInfo;
	}

	public void setUserAge(String userAge) {
		this.userAge = userAge;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setUserSex(String userSex) {
		this.userSex = userSex;
	}

	public void setWalletAccount(String walletAccount) {
		this.walletAccount = walletAccount;
	}

	public void setWarnInfo(String warnInfo) {
		this.warnInfo = warnInfo;
	}

	public void setYlzfje(String ylzfje) {
		this.ylzfje = ylzfje;
	}

	public void setZhzfe0(String zhzfe0) {
		this.zhzfe0 = zhzfe0;
	}

	

	/**
	 * Second block of fields, declared after the accessors that use them; several have no inline
	 * description and are reachable only through their same-named getter and setter.
	 */
	private String outSettleNo; // 第三方医疗结算流水号
	private String settleInfo; // 结算信息
	/**
	 * Optional string map, null until setExtra runs; this class has no null-safe lookup like
	 * getExtraParam in the parameter classes, so callers of getExtra must check for null
	 * themselves.
	 */
	private Map<String, String> extra;
	private String cashPayKind;
	private String fplsh0; // 发票流水号
	private String mzlsh0; // 门诊流水号
	private String djlsh0; // 登记流水号
	private String cfdxje;
	/**
	 * Charge date and time are held as separate strings with no format enforced, so nothing here
	 * joins or orders them.
	 */
	private String sfrq00; // 收费日期
	private String sfsj00; // 收费时间
	private String sfrxm0; // 收费人姓名
	private String ghksmc; // 挂号科室名称
	private String bckbcs;
	private String bcsfcs;
	private String bcbxze;
	private String bcfyze;
	private String sftsbz;
	private String sftsmz;
	private String gwybz0;
	private String cfxms0;
	private String bzje00;
	private String fybfy0;
	/**
	 * Payment amounts in this group are independent strings; no sum or relation between them, or
	 * with amount, is checked.
	 */
	private String jjzfe0; // 基金支付额
	private String zhzfe0; // 帐户支付额
	private String grzfe0;
	private String bjjjzf;
	private String grzhye; // 个人帐户余额
	/**
	 * Separate from grzhye above; the two balances are set and read independently.
	 */
	private String balance; // 余额
	private String notes;
	private String bankSerial; // 银行流水号
	private String walletAccount; // 电子钱包帐号
	private String jkzhye;
	private String gjzhzf;
	private String sybxzf;
	private String jkzhzf;
	private String ylzfje;
	/**
	 * These last fields have no inline description and, like the rest, are stored and returned
	 * unchanged.
	 */
	private String sysTraceNo;
	private String tradeAttach;
	private String tradeOutInfo;

}
