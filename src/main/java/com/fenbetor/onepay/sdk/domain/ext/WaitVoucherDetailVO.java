/*
 * Holds one voucher line as unchecked Strings plus an extra map, with only get/set access and no
 * derived values. It shares most of WaitPayDetailVO's fields but lacks gytj00, recipeNo,
 * registerNo, hisCustId, qyzldw, qyzl00, xmrq00, xmsj00 and ylts00. The two classes have no common
 * supertype, so data moves between them only by copying field by field, and WaitPayMainVO's
 * detailList cannot hold this type.
 */
package com.fenbetor.onepay.sdk.domain.ext;

import java.io.Serializable;
import java.util.Map;

public class WaitVoucherDetailVO implements Serializable {

	/**
	 * Separate from WaitPayDetailVO's UID even though both are 1L; each class is matched only
	 * against its own value when a stream is read back.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * voucherNo and voucherItemNo are not checked for presence or uniqueness, so two objects with
	 * the same pair can coexist and nothing here tells them apart.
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
	 * price, num and fee are stored as text; nothing here parses them or checks that a fee such as
	 * "6.00" matches price "2.00" times num "3".
	 */
	private String price;
	private String num;
	private String unit;
	private String itemDose;
	private String dosageUnit;
	private String frequency;
	private String pillDay;
	private String recipeDoctorName;
	private String recipeType;
	private String recipeTime;
	private String recipeNum;
	private String note;
	private String mediSettleState;
	private String mediSettleTime;
	/**
	 * A String flag, not a boolean, so null and every explicit value stay distinct and are passed
	 * through as given.
	 */
	private String isMedicalItem;
	private String fee;
	private String consumeState;
	private String consumeTime;
	private String receiptItemNo;
	/**
	 * Held by reference like the map on WaitPayMainVO. Its implementation must be serializable, or
	 * writing this object throws NotSerializableException.
	 */
	private Map<String, String> extra;

	public String getConsumeState() {
		return consumeState;
	}

	public String getConsumeTime() {
		return consumeTime;
	}

	public String getDosageUnit() {
		return dosageUnit;
	}

	/**
	 * Returns the live map rather than a copy, so changes through the result alter this object; it
	 * is null until setExtra runs.
	 */
	public Map<String, String> getExtra() {
		return extra;
	}

	public String getFee() {
		return fee;
	}

	public String getFrequency() {
		return frequency;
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

	public String getReceiptItemNo() {
		return receiptItemNo;
	}

	public String getRecipeDoctorName() {
		return recipeDoctorName;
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

	public String getUnit() {
		return unit;
	}

	public String getVoucherItemNo() {
		return voucherItemNo;
	}

	public String getVoucherNo() {
		return voucherNo;
	}

	public void setConsumeState(String consumeState) {
		this.consumeState = consumeState;
	}

	public void setConsumeTime(String consumeTime) {
		this.consumeTime = consumeTime;
	}

	public void setDosageUnit(String dosageUnit) {
		this.dosageUnit = dosageUnit;
	}

	/**
	 * Keeps the caller's map itself, so later edits the caller makes to it are visible through
	 * getExtra.
	 */
	public void setExtra(Map<String, String> extra) {
		this.extra = extra;
	}

	public void setFee(String fee) {
		this.fee = fee;
	}

	public void setFrequency(String frequency) {
		this.frequency = frequency;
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

	public void setReceiptItemNo(String receiptItemNo) {
		this.receiptItemNo = receiptItemNo;
	}

	public void setRecipeDoctorName(String recipeDoctorName) {
		this.recipeDoctorName = recipeDoctorName;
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

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public void setVoucherItemNo(String voucherItemNo) {
		this.voucherItemNo = voucherItemNo;
	}

	public void setVoucherNo(String voucherNo) {
		this.voucherNo = voucherNo;
	}

	/**
	 * Static and always returns the pinned 1L; there is no setter because the constant is final.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
}
