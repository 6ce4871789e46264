/*
 * Four possible results of running one command, cancellation by the user included.
 */
package com.newland.mtypex.status;

/**
 * Outcome of one command execution.
 */
public enum ExecStatus {
    SUCCESS, FAILED, USER_CANCELED, CONTINUED
}
