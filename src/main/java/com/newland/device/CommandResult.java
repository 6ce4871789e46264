/*
 * Mutable holder for one command outcome: the device state, a ResultCode, raw frame bytes and an
 * optional error. sendCommand builds failures with the full constructor, while the reader thread
 * fills one through the setters before publishing it.
 */
package com.newland.device;

public class CommandResult {
	private ResultCode resultCode;
	private ConnectionState state;
	private byte[] data;
	private Throwable error;

	public CommandResult() {
		super();
	}
	
	/**
	 * State comes before the result code in this constructor, and data is null for every failure
	 * that sendCommand builds.
	 */
	public CommandResult(ConnectionState state,ResultCode resultCode, byte[] data, Throwable error) {
		super();
		this.resultCode = resultCode;
		this.state = state;
		this.data = data;
		this.error = error;
	}

	public ConnectionState getState() {
		return state;
	}

	public void setResultCode(ResultCode resultCode) {
		this.resultCode = resultCode;
	}

	public void setState(ConnectionState state) {
		this.state = state;
	}

	public void setError(Throwable error) {
		this.error = error;
	}

	public void setData(byte[] data) {
		this.data = data;
	}

	public byte[] getData() {
		return data;
	}

	public ResultCode getResultCode() {
		return resultCode;
	}

	public Throwable getError() {
		return error;
	}

}
