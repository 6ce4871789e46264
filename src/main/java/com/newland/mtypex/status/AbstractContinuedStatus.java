/*
 * Base status for a call still in progress: it is neither successful nor canceled, and its state
 * is CONTINUED.
 */
package com.newland.mtypex.status;

public abstract class AbstractContinuedStatus implements Status2 {
	private static final long serialVersionUID = 1L;

	/**
	 * 此状态标识方法调用未结束，所以是既不成功也不是失败
	 */
	@Override
	public boolean isCanceled() {
		return false;
	}

	@Override
	public boolean isSuccess() {
		return false;
	}

	@Override
	public ExecStatus getState() {
		return ExecStatus.CONTINUED;
	}

	@Override
	public Throwable getError() {
		// No error is reported, since the call has not failed.
		return null;
	}

}
