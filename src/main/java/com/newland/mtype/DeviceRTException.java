/*
 * Unchecked base for the device errors, keeping a numeric code set once at construction;
 * DeviceInvokeException, DeviceOutofLineException and ProcessTimeoutException all pass -100, so
 * only the class tells them apart.
 */
package com.newland.mtype;

/**
 * Unchecked device error carrying a numeric device code.
 */
public class DeviceRTException extends RuntimeException {
    private static final long serialVersionUID = 1L;
    private final int code;

    public DeviceRTException(int code, String message) {
        super(message);
        this.code = code;
    }

    public DeviceRTException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
