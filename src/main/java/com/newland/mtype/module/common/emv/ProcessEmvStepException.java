/*
 * Unchecked error that, unlike the fixed -100 errors, keeps whatever code the caller passes; it
 * has no constructor taking a cause.
 */
package com.newland.mtype.module.common.emv;

import com.newland.mtype.DeviceRTException;

/**
 * An EMV step was not accepted.
 */
public class ProcessEmvStepException extends DeviceRTException {
    private static final long serialVersionUID = 1L;

    public ProcessEmvStepException(int code, String message) {
        super(code, message);
    }
}
