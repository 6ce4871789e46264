/*
 * Checked error, always code -100, so callers must handle it wherever a transaction is opened.
 */
package com.newland.mtype;

/**
 * A device transaction could not be opened.
 */
public class OpenTrasactionException extends DeviceException {
    private static final long serialVersionUID = 1L;

    public OpenTrasactionException(String message) {
        super(-100, message);
    }

    public OpenTrasactionException(String message, Throwable cause) {
        super(-100, message, cause);
    }
}
