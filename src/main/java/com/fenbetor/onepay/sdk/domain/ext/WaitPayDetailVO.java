/*
 * Holds one line item of a pending-payment record entirely as Strings. Every field starts null and
 * changes only through its own setter, and no method parses, validates or trims a value.
 * WaitPayMainVO's detailList is typed to this class, so these objects are what that list carries.
 * Because serialVersionUID is pinned, adding or removing a field does not make older serialized
 * forms unreadable: fields missing from an old stream come back null.
 */
package com.fenbetor.onepay.sdk.domain.ext;

import java.io.Serializable;

public class WaitPayDetailVO implements Serializable {

	/**
	 * Fixed at 1L rather than computed from the class shape, so streams stay compatible across
	 * field changes; changing it makes every earlier serialized instance fail to load.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * voucherNo, recipeNo, registerNo and hisCustId also exist on WaitPayMainVO. Nothing here
	 * copies them from the header or checks them against it, so any agreement between header and
	 * line depends on the code that fills both.
	 */
	private String voucherNo;          
    private String voucherItemNo;      
    private String itemCode;
    private String itemName;           
    private String itemForm;          
    private String itemUsage;         
    private String itemSpec;           
    private String itemUnit;           
    /**
     * price, num and fee are plain text, not numbers. For example, price "2.50" with num "3" is
     * never turned into fee "7.50", nor checked against it, inside this class, so parse and verify
     * them where they are used.
     */
    private String price;              
    private String num;                
    private String unit;              
    private String itemDose;           
    private String dosageUnit;         
    private String frequency;      
    private String pillDay;  
    private String recipeDoctorName;   
    /**
     * recipeType, recipeTime and recipeNum repeat header-level values per line; each line may
     * differ from the header because nothing here keeps them aligned.
     */
    private String recipeType;          
    private String recipeTime;         
    private String recipeNum;           
    private String note;               
    /**
     * mediSettleState and consumeState are separate free-text states with no allowed-value list or
     * ordering between them, so any combination, including both null, can be stored.
     */
    private String mediSettleState;    
    private String mediSettleTime;     
    private String gytj00;
    /**
     * A String rather than a boolean, so any flag encoding passes through unchanged and null stays
     * distinct from every explicit value. Its getter is getIsMedicalItem, so bean-style property
     * naming yields isMedicalItem.
     */
    private String isMedicalItem;      
    private String fee;               
    private String consumeState;      
    private String consumeTime;
    private String recipeNo;
    private String registerNo;
    private String hisCustId;
    private String qyzldw;
    private String receiptItemNo;
    private String qyzl00;
    private String xmrq00;
    private String xmsj00;
    private String ylts00;

	/**
	 * Accessors are arranged alphabetically, not in field order. Each getter returns its field
	 * exactly as stored, which may be null.
	 */
	public String getConsumeState() {
		return consumeState;
	}

	public String getConsumeTime() {
		return consumeTime;
	}

	public String getDosageUnit() {
		return dosageUnit;
	}

	public String getFee() {
		return fee;
	}

	public String getFrequency() {
		return frequency;
	}

	public String getGytj00() {
		return gytj00;
	}

	public String getHisCustId() {
		return hisCustId;
	}

	public String getIsMedicalItem() {
		return isMedicalItem;
	}

	public String getItemCode() {
		return itemCode;
	}

	public String getItemDose() {
		return itemDose;
	}

	public String getItemForm() {
		return itemForm;
	}

	public String getItemName() {
		return itemName;
	}

	public String getItemSpec() {
		return itemSpec;
	}

	public String getItemUnit() {
		return itemUnit;
	}

	public String getItemUsage() {
		return itemUsage;
	}

	public String getMediSettleState() {
		return mediSettleState;
	}

	public String getMediSettleTime() {
		return mediSettleTime;
	}

	public String getNote() {
		return note;
	}

	public String getNum() {
		return num;
	}

	public String getPillDay() {
		return pillDay;
	}

	public String getPrice() {
		return price;
	}

	public String getQyzl00() {
		return qyzl00;
	}

	public String getQyzldw() {
		return qyzldw;
	}

	public String getReceiptItemNo() {
		return receiptItemNo;
	}

	public String getRecipeDoctorName() {
		return recipeDoctorName;
	}

	public String getRecipeNo() {
		return recipeNo;
	}

	public String getRecipeNum() {
		return recipeNum;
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

	public String getUnit() {
		return unit;
	}

	public String getVoucherItemNo() {
		return voucherItemNo;
	}

	public String getVoucherNo() {
		return voucherNo;
	}

	public String getXmrq00() {
		return xmrq00;
	}

	public String getXmsj00() {
		return xmsj00;
	}

	public String getYlts00() {
		return ylts00;
	}

	/**
	 * Setters store the argument unchanged, including null or an empty string, and return void, so
	 * calls cannot be chained.
	 */
	public void setConsumeState(String consumeState) {
		this.consumeState = consumeState;
	}

	public void setConsumeTime(String consumeTime) {
		this.consumeTime = consumeTime;
	}

	public void setDosageUnit(String dosageUnit) {
		this.dosageUnit = dosageUnit;
	}

	public void setFee(String fee) {
		this.fee = fee;
	}

	public void setFrequency(String frequency) {
		this.frequency = frequency;
	}

	public void setGytj00(String gytj00) {
		this.gytj00 = gytj00;
	}

	public void setHisCustId(String hisCustId) {
		this.hisCustId = hisCustId;
	}

	public void setIsMedicalItem(String isMedicalItem) {
		this.isMedicalItem = isMedicalItem;
	}

	public void setItemCode(String itemCode) {
		this.itemCode = itemCode;
	}

	public void setItemDose(String itemDose) {
		this.itemDose = itemDose;
	}

	public void setItemForm(String itemForm) {
		this.itemForm = itemForm;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public void setItemSpec(String itemSpec) {
		this.itemSpec = itemSpec;
	}

	public void setItemUnit(String itemUnit) {
		this.itemUnit = itemUnit;
	}

	public void setItemUsage(String itemUsage) {
		this.itemUsage = itemUsage;
	}

	public void setMediSettleState(String mediSettleState) {
		this.mediSettleState = mediSettleState;
	}

	public void setMediSettleTime(String mediSettleTime) {
		this.mediSettleTime = mediSettleTime;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public void setPillDay(String pillDay) {
		this.pillDay = pillDay;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setQyzl00(String qyzl00) {
		this.qyzl00 = qyzl00;
	}

	public void setQyzldw(String qyzldw) {
		this.qyzldw = qyzldw;
	}

	public void setReceiptItemNo(String receiptItemNo) {
		this.receiptItemNo = receiptItemNo;
	}

	public void setRecipeDoctorName(String recipeDoctorName) {
		this.recipeDoctorName = recipeDoctorName;
	}

	public void setRecipeNo(String recipeNo) {
		this.recipeNo = recipeNo;
	}

	public void setRecipeNum(String recipeNum) {
		this.recipeNum = recipeNum;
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

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public void setVoucherItemNo(String voucherItemNo) {
		this.voucherItemNo = voucherItemNo;
	}

	public void setVoucherNo(String voucherNo) {
		this.voucherNo = voucherNo;
	}

	public void setXmrq00(String xmrq00) {
		this.xmrq00 = xmrq00;
	}

	public void setXmsj00(String xmsj00) {
		this.xmsj00 = xmsj00;
	}

	public void setYlts00(String ylts00) {
		this.ylts00 = ylts00;
	}

	/**
	 * Static, so it needs no instance, and it always returns the pinned 1L. There is no setter
	 * because the constant is final.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
}
