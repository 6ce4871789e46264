/*
 * Status for a call that ended with an exception: never successful or canceled, state FAILED, and
 * getError returns the Throwable given to the constructor.
 */
package com.newland.mtypex.status;

/**
 * 异常结束状态
 */
public class FailedStatus implements Status2 {

	private static final long serialVersionUID = 2145917585985176155L;

	public FailedStatus(Throwable e) {
		this.error = e;
	}

	/**
	 * 失败
	 */
	@Override
	public boolean isCanceled() {
		return false;
	}

	/**
	 * 失败
	 */
	@Override
	public boolean isSuccess() {
		return false;
	}

	@Override
	public ExecStatus getState() {
		return ExecStatus.FAILED;
	}

	@Override
	public Throwable getError() {
		return error;
	}

	private Throwable error;
}
