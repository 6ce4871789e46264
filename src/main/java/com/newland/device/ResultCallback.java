/*
 * Receives CONTINUE results, called on sendCommand's own thread during its result wait.
 */
package com.newland.device;

public interface ResultCallback {
	public void onResult(CommandResult result);
}
