/*
 * No-argument callback, fired on DeviceManager's reader thread after RSP_CALLBACK clears
 * transactionOpen.
 */
package com.newland.device;

public interface EventListener {
	public void onEvent();
}
