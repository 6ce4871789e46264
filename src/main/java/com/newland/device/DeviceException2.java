/*
 * Checked exception that carries the ConnectionState at the point of failure, and prefixes its
 * localized message with that state name in brackets, such as "[BUSY]K21 is busy, try latter！".
 */
package com.newland.device;

public class DeviceException2 extends Exception {
	private static final long VERSION_ID = 3133229287383091066L;
	private ConnectionState state;

	public DeviceException2(ConnectionState state, String detailMessage) {
		super(detailMessage);
		this.state = state;
	}

	public DeviceException2(ConnectionState state, String detailMessage,
			Throwable throwable) {
		super(detailMessage, throwable);
		this.state = state;
	}

	public ConnectionState getState() {
		return state;
	}
	@Override
	public String getLocalizedMessage() {
		// The state must be non-null, because name() is called on it.
		return "["+state.name()+"]"+super.getLocalizedMessage();
	}

}
