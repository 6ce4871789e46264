/*
 * Checked exception pairing a message with a numeric device code that is fixed at construction;
 * callers must catch or declare it, unlike the unchecked DeviceRTException of the same shape.
 */
package com.newland.mtype;

/**
 * Checked device error carrying a numeric device code.
 */
public class DeviceException extends Exception {
    private static final long serialVersionUID = 1L;
    private final int code;

    public DeviceException(int code, String message) {
        super(message);
        this.code = code;
    }

    public DeviceException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
