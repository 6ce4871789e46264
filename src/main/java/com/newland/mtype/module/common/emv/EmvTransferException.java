/*
 * Unchecked EMV failure with the fixed code -100 that other device errors share, so callers
 * recognise it by class; a cause can be attached.
 */
package com.newland.mtype.module.common.emv;

import com.newland.mtype.DeviceRTException;

/**
 * An EMV transaction step failed.
 */
public class EmvTransferException extends DeviceRTException {
    private static final long serialVersionUID = 1L;

    public EmvTransferException(String message) {
        super(-100, message);
    }

    public EmvTransferException(String message, Throwable cause) {
        super(-100, message, cause);
    }
}
