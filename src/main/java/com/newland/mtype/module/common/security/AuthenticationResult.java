/*
 * Immutable record of one authentication reply, storing its fields exactly as given; the
 * two-argument constructor delegates with checkValue left null.
 */
package com.newland.mtype.module.common.security;

/**
 * Outcome of a device authentication: a result code, the data the device returned and, for a
 * random-data authentication, its check value.
 */
public class AuthenticationResult {

    /** Device result codes "00", "02", "41", "43", "45", "47" in declaration order. */
    public enum ResultCode {
        /**
         * Ordinal order follows the code order, so "43" is DATA_ERROR at ordinal 3.
         */
        SUCCESS, FAILED, KEY_NOT_EXIST, DATA_ERROR, CHECK_FAILED, MODE_ERROR
    }

    private final ResultCode resultCode;
    private final byte[] data;
    private final byte[] checkValue;

    public AuthenticationResult(ResultCode resultCode, byte[] data) {
        this(resultCode, data, null);
    }

    public AuthenticationResult(ResultCode resultCode, byte[] data, byte[] checkValue) {
        this.resultCode = resultCode;
        this.data = data;
        this.checkValue = checkValue;
    }

    public ResultCode getResultCode() {
        return resultCode;
    }

    public byte[] getData() {
        return data;
    }
}
