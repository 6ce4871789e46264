package com.newland.mtype.module.common.security;

/**
 * Outcome of a device authentication: a result code and the data the device returned.
 */
public class AuthenticationResult {

    /** Device result codes "00", "02", "41", "43", "45", "47" in declaration order. */
    public enum ResultCode {
        SUCCESS, FAILED, KEY_NOT_EXIST, DATA_ERROR, CHECK_FAILED, MODE_ERROR
    }

    private final ResultCode resultCode;
    private final byte[] data;

    public AuthenticationResult(ResultCode resultCode, byte[] data) {
        this.resultCode = resultCode;
        this.data = data;
    }

    public ResultCode getResultCode() {
        return resultCode;
    }

    public byte[] getData() {
        return data;
    }
}
