/*
 * Serializable outcome of a call, given as two mutually exclusive flags, a state value, and an
 * error that may be null.
 */
package com.newland.mtypex.status;

import java.io.Serializable;

public interface Status2 extends Serializable {
	/**
	 * 判断执行是否成功,此方法和isCanceled()方法互斥.
	 */
	public boolean isSuccess();

	/**
	 * 判断执行是否已取消,此方法和isSuccess()方法互斥.
	 */
	public boolean isCanceled();

	/**
	 * 获取状态类型
	 */
	public ExecStatus getState();

	/**
	 * 获取异常详情
	 */
	public Throwable getError();

}
