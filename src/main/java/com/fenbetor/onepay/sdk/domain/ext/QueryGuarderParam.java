/*
 * Carries the inputs for looking up a person's wards: an identity number, a terminal number and an
 * open string map, each stored and returned unchanged.
 */
package com.fenbetor.onepay.sdk.domain.ext;

import java.io.Serializable;
import java.util.Map;

public class QueryGuarderParam implements Serializable{
	private String idNo; //身份证号
	private String termNo; //终端号
	private Map<String, String> extra;
	
	public Map<String, String> getExtra() {
		return extra;
	}
	public String getIdNo() {
		return idNo;
	}
	public String getTermNo() {
		return termNo;
	}
	public void setExtra(Map<String, String> extra) {
		this.extra = extra;
	}
	public void setIdNo(String idNo) {
		this.idNo = idNo;
	}
	public void setTermNo(String termNo) {
		this.termNo = termNo;
	}
}
