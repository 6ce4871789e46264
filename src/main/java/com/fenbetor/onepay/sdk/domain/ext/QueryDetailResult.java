/*
 * Holds the reply to a transaction-detail query: a total, a page count, a list of QueryVO
 * transaction rows and two lists of pending-payment entries, one of WaitPayMainVO and one of
 * WaitPayDetailVO. Lists are stored by reference and any of them stays null when never set, so
 * callers should check before iterating.
 */
package com.fenbetor.onepay.sdk.domain.ext;

import java.io.Serializable;
import java.util.List;

public class QueryDetailResult implements Serializable{
	private static final long serialVersionUID = 1L;
	private String resultTotal;//总数
	private String resultCount;//总页数
	private List<QueryVO> result;
	private List<WaitPayMainVO> waitPayList;
	private List<WaitPayDetailVO> waitPayDetailList;

	public List<QueryVO> getResult() {
		return result;
	}
	public String getResultCount() {
		return resultCount;
	}
	public String getResultTotal() {
		return resultTotal;
	}
	public List<WaitPayDetailVO> getWaitPayDetailList() {
		return waitPayDetailList;
	}
	public List<WaitPayMainVO> getWaitPayList() {
		return waitPayList;
	}
	public void setResult(List<QueryVO> result) {
		this.result = result;
	}
	public void setResultCount(String resultCount) {
		this.resultCount = resultCount;
	}
	public void setResultTotal(String resultTotal) {
		this.resultTotal = resultTotal;
	}
	public void setWaitPayDetailList(List<WaitPayDetailVO> waitPayDetailList) {
		this.waitPayDetailList = waitPayDetailList;
	}
	public void setWaitPayList(List<WaitPayMainVO> waitPayList) {
		this.waitPayList = waitPayList;
	}
}
