/*
 * States tracked by DeviceManager; DIS_CONNECTED, SECURITY_ATTACK and CONNECT_FAILED count as not
 * connected.
 */
package com.newland.device;

public enum ConnectionState {
	DIS_CONNECTED,
	SECURITY_ATTACK,
	CONNECT_FAILED,
	PREPARED,
	BUSY,
	BUSY_IN_TRANSACTION,
	HOLD_TRANSACTION,
	CMD_INVOKE;
}
