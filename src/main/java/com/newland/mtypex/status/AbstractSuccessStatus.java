/*
 * Base status for a call that finished well: successful, not canceled, state SUCCESS, and no
 * error.
 */
package com.newland.mtypex.status;

public abstract class AbstractSuccessStatus implements Status2 {
	private static final long serialVersionUID = 7538547496642736070L;

	@Override
	public boolean isCanceled() {
		return false;
	}

	@Override
	public boolean isSuccess() {
		return true;
	}

	@Override
	public ExecStatus getState() {
		return ExecStatus.SUCCESS;
	}

	@Override
	public Throwable getError() {
		return null;
	}

}
