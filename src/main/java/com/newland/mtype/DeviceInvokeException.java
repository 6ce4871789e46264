/*
 * Unchecked error whose code is always -100, the same code the other fixed-code device errors use,
 * so callers tell it apart by its class, not by getCode.
 */
package com.newland.mtype;

/**
 * A device call was made with bad arguments or got a reply it cannot use.
 */
public class DeviceInvokeException extends DeviceRTException {
    private static final long serialVersionUID = 1L;

    public DeviceInvokeException(String message) {
        super(-100, message);
    }

    public DeviceInvokeException(String message, Throwable cause) {
        super(-100, message, cause);
    }
}
