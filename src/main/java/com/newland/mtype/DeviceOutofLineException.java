/*
 * Unchecked error, always code -100; catch it by class, since getCode returns the same value as
 * the other fixed-code errors.
 */
package com.newland.mtype;

/**
 * The device cannot be reached.
 */
public class DeviceOutofLineException extends DeviceRTException {
    private static final long serialVersionUID = 1L;

    public DeviceOutofLineException(String message) {
        super(-100, message);
    }

    public DeviceOutofLineException(String message, Throwable cause) {
        super(-100, message, cause);
    }
}
