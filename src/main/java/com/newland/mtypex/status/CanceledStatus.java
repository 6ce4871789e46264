/*
 * Status for a call the user canceled: its state is USER_CANCELED, it is not successful, and it
 * carries no error.
 */
package com.newland.mtypex.status;

public class CanceledStatus implements Status2 {

	/**
	 * 已取消
	 */
	@Override
	public boolean isCanceled() {
		return true;
	}

	/**
	 * 已取消,所以方法非成功
	 */
	@Override
	public boolean isSuccess() {
		return false;
	}

	@Override
	public ExecStatus getState() {
		return ExecStatus.USER_CANCELED;
	}

	@Override
	public Throwable getError() {
		return null;
	}

}
