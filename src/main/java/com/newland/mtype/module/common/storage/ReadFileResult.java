/*
 * Immutable record of a file read, storing the code, length and data exactly as given.
 */
package com.newland.mtype.module.common.storage;

/**
 * Result of a file read: a result code, the length read and the data.
 */
public class ReadFileResult {

    public enum ReadFileResultCode {
        SUCCESS, CMD_READFILE_FAILED
    }

    private final ReadFileResultCode resultCode;
    /**
     * Kept separately from data.length; the constructor does not compare the two, so getLength can
     * differ from getData().length.
     */
    private final int length;
    private final byte[] data;

    public ReadFileResult(ReadFileResultCode resultCode, int length, byte[] data) {
        this.resultCode = resultCode;
        this.length = length;
        this.data = data;
    }

    public ReadFileResultCode getResultCode() {
        return resultCode;
    }

    public int getLength() {
        return length;
    }

    public byte[] getData() {
        return data;
    }
}
