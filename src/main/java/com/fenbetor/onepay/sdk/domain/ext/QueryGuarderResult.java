/*
 * Holds the reply to a ward lookup: a list of QueryGuarderVO entries, each describing a ward, and
 * an open string map, both stored by reference and null until set.
 */
package com.fenbetor.onepay.sdk.domain.ext;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class QueryGuarderResult implements Serializable{
	private static final long serialVersionUID = 1L;
	
	private Map<String, String> extra;
	private List<QueryGuarderVO> guarderList;
	
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public Map<String, String> getExtra() {
		return extra;
	}

	public List<QueryGuarderVO> getGuarderList() {
		return guarderList;
	}

	public void setExtra(Map<String, String> extra) {
		this.extra = extra;
	}

	public void setGuarderList(List<QueryGuarderVO> guarderList) {
		this.guarderList = guarderList;
	}

}
