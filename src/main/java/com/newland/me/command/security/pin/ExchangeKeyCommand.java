/*
 * Wraps a TypedKeyData for the PIN pad. The constructor copies its type, data and extra bytes into
 * the three annotated fields. The reply's single byte array, up to 512 bytes, is returned by
 * getResult as decoded.
 */
package com.newland.me.command.security.pin;

import codec.ByteArraySerializer;
import codec.ByteSerializer;

import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

import app.pin.TypedKeyData;

/**
 * 密码键盘数据交换 (1A 1A): hands the PIN pad typed key data, e.g. the screen positions of the
 * on-screen PIN keys (pairs of two-byte x, y) or a PIN block to convert; the reply carries the pad's
 * result bytes. The code does not give this command's code or layout, so they are this build's:
 * the data type (0 plain, 1 with text, 2 with a value), the data and its extra bytes.
 */
@Command(code = {0x1A, 0x1A}, response = ExchangeKeyCommand.Response.class)
public class ExchangeKeyCommand extends AbstractCommand {

    @CommandField(name = "数据类型", index = 0, maxLen = 1, minLen = 1, type = ByteSerializer.class)
    private byte type;

    // Up to 512 bytes; for example, that holds 128 keypad positions of four bytes each (two-byte x
    // plus two-byte y).
    @CommandField(name = "数据", index = 1, maxLen = 512, type = ByteArraySerializer.class)
    private byte[] key;

    @CommandField(name = "附加数据", index = 2, maxLen = 256, type = ByteArraySerializer.class)
    private byte[] extra;

    public ExchangeKeyCommand(TypedKeyData keyData) {
        this.type = keyData.getType();
        this.key = keyData.getKey();
        // Missing extra bytes become an empty array so the field is still sent, while the key data
        // gets no such replacement.
        this.extra = keyData.getExtra() == null ? new byte[0] : keyData.getExtra();
    }

    @ResponseEntity
    public static class Response extends AbstractSuccessStatus {
        @CommandField(name = "结果", index = 0, maxLen = 512, type = ByteArraySerializer.class)
        private byte[] result;

        public byte[] getResult() {
            return result;
        }
    }
}
