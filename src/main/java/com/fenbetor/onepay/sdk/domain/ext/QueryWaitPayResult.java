/*
 * Holds the reply to a pending-payment query: a main list of WaitPayMainVO entries and a detail
 * list of WaitPayDetailVO entries, each with its own total and page count as strings, plus an open
 * string map. The totals are stored apart from the lists, and nothing here checks that a total
 * matches the size of its list.
 */
package com.fenbetor.onepay.sdk.domain.ext;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class QueryWaitPayResult implements Serializable{
	
	private static final long serialVersionUID = 1L;
	/**
	 * Pairs with detailList and detailCount; the main fields below form the same trio for
	 * mainList.
	 */
	private String detailTotal;//明细总笔数
	private String detailCount;//明细总页数
	private String mainTotal;//总笔数
	private String mainCount;//总页数
	private Map<String, String> extra;
	private List<WaitPayMainVO> mainList;
	private List<WaitPayDetailVO> detailList;
	
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public String getDetailCount() {
		return detailCount;
	}
	public List<WaitPayDetailVO> getDetailList() {
		return detailList;
	}
	public String getDetailTotal() {
		return detailTotal;
	}
	public Map<String, String> getExtra() {
		return extra;
	}
	public String getMainCount() {
		return mainCount;
	}
	public List<WaitPayMainVO> getMainList() {
		return mainList;
	}
	public String getMainTotal() {
		return mainTotal;
	}
	public void setDetailCount(String detailCount) {
		this.detailCount = detailCount;
	}
	public void setDetailList(List<WaitPayDetailVO> detailList) {
		this.detailList = detailList;
	}
	public void setDetailTotal(String detailTotal) {
		this.detailTotal = detailTotal;
	}
	public void setExtra(Map<String, String> extra) {
		this.extra = extra;
	}
	public void setMainCount(String mainCount) {
		this.mainCount = mainCount;
	}
	public void setMainList(List<WaitPayMainVO> mainList) {
		this.mainList = mainList;
	}
	public void setMainTotal(String mainTotal) {
		this.mainTotal = mainTotal;
	}
}
