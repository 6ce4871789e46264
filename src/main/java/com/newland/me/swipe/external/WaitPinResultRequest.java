/*
 * Wait-for-PIN command: the constructor stores the retry count, the wait time and the random
 * bytes, and a null random is sent as empty. The reply gives a TransResultCode, decoded by the
 * nested codec, and the PIN block. The wait time is the only four-byte field here.
 */
package com.newland.me.swipe.external;

import codec.ByteArraySerializer;
import codec.FourByteIntegerSerializer;
import codec.IntegerSerializer;
import com.newland.mtype.module.common.externalPin.TransResultCode;
import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;
import serializer.EnumCodec;

/**
 * 等待密码结果: waits up to the time given (milliseconds) for the PIN entered on the pad; the reply carries the outcome (00 entered, 01 failed, 02 cancelled, 03 timed out) and the PIN block.
 * <p>
 * One of the external PIN pad's commands (1E 01-08), which the terminal passes to the pad on its
 * serial line; the code does not give their codes or layouts, so they are this build's.
 */
@Command(code = {0x1E, 0x07}, response = WaitPinResultRequest.Response.class)
public class WaitPinResultRequest extends AbstractCommand {
    // Sent as one byte.
    @CommandField(name = "重试次数", index = 0, maxLen = 1, minLen = 1, type = IntegerSerializer.class)
    private int retry;
    // Milliseconds in four bytes, so 30000 (30 s) fits, which a one-byte field could not hold.
    @CommandField(name = "等待时间", index = 1, maxLen = 4, minLen = 4, type = FourByteIntegerSerializer.class)
    private int timeoutMillis;
    // Up to 16 bytes; null goes out as an empty field.
    @CommandField(name = "随机数", index = 2, maxLen = 16, type = ByteArraySerializer.class)
    private byte[] random;

    public WaitPinResultRequest(int retry, int timeoutMillis, byte[] random) {
        this.retry = retry;
        this.timeoutMillis = timeoutMillis;
        this.random = random == null ? new byte[0] : random;
    }

    @ResponseEntity
    public static class Response extends AbstractSuccessStatus {
        /**
         * Holds the TransResultCode outcome, and getPinLength returns this same value.
         */
        @CommandField(name = "结果", index = 0, maxLen = 1, minLen = 1, type = TransResultCodec.class)
        private TransResultCode pinLength;
        /**
         * Up to 16 bytes.
         */
        @CommandField(name = "PIN block", index = 1, maxLen = 16, type = ByteArraySerializer.class)
        private byte[] pinBlock;

        public TransResultCode getPinLength() {
            return pinLength;
        }

        public byte[] getPinBlock() {
            return pinBlock;
        }
    }

    // Gives EnumCodec TransResultCode and the one-byte codes 0x00 to 0x03, four in all, which fit
    // the one-byte result field.
    public static class TransResultCodec extends EnumCodec {
        public TransResultCodec() {
            super(TransResultCode.class, new byte[][]{{0x00}, {0x01}, {0x02}, {0x03}});
        }
    }
}
