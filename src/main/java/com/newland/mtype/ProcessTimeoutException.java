/*
 * Unchecked error with the fixed code -100; only its class sets a timeout apart from other
 * failures.
 */
package com.newland.mtype;

/**
 * A device process ran out of time.
 */
public class ProcessTimeoutException extends DeviceRTException {
    private static final long serialVersionUID = 1L;

    public ProcessTimeoutException(String message) {
        super(-100, message);
    }

    public ProcessTimeoutException(String message, Throwable cause) {
        super(-100, message, cause);
    }
}
