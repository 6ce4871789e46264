/*
 * Holds the fields of one card-read request. Each field is bound by @EmvTag to a tag: amount 9F02,
 * transaction type 9C, record count DF7C, context DF35 and flags 9F66. Setters store references as
 * given, so the context array is the static one shared by BaseQpbocModule.
 */
package com.newland.me.emv2;

import com.newland.mtype.module.common.emv.EmvTag;
import com.newland.mtype.module.common.emv.TlvEntity;

public class TransRequest extends TlvEntity {

	@EmvTag(tag = 0x9F02)
	private String amount;

	@EmvTag(tag = 0x9c)
	private int transType;

	@EmvTag(tag = 0xdf7c)
	private int maxRecords;

	@EmvTag(tag = 0xdf35)
	private byte[] transContext;

	@EmvTag(tag = 0x9F66)
	private byte[] flags;

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setTransType(int transType) {
		this.transType = transType;
	}

	public byte[] getTransContext() {
		return transContext;
	}

	public void setTransContext(byte[] transContext) {
		this.transContext = transContext;
	}

	public int getTransType() {
		return transType;
	}

	public void setMaxRecords(int maxRecords) {
		this.maxRecords = maxRecords;
	}

	public int getMaxRecords() {
		return maxRecords;
	}

	public void setFlags(byte[] flags) {
		this.flags = flags;
	}

	public byte[] getFlags() {
		return flags;
	}
}
