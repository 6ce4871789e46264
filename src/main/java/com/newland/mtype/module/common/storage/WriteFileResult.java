/*
 * Immutable wrapper around a single result code, with no data or length, unlike ReadFileResult.
 */
package com.newland.mtype.module.common.storage;

/**
 * Result of a file write.
 */
public class WriteFileResult {

    public enum WriteFileResultCode {
        SUCCESS, CMD_WRITE_FAILED
    }

    private final WriteFileResultCode resultCode;

    public WriteFileResult(WriteFileResultCode resultCode) {
        this.resultCode = resultCode;
    }

    public WriteFileResultCode getResultCode() {
        return resultCode;
    }
}
