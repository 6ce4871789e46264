/*
 * A device command whose annotated fields, numbered 0 to 2, describe the request body. The
 * @Command annotation gives its code and its Response class.
 */
package com.newland.device.command.swiper;

import codec.IntegerSerializer;
import codec.StringSerializer;

import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.command.AbstractCommand;

import app.pin.KeyHandle;
import cardreader.SwiperListener;

/**
 * 刷卡输密 (D4 03): for the given account and amount the cardholder keys the PIN; the reply carries
 * the account and the PIN block encrypted under the PIN key of the given index.
 */
@Command(code = {(byte) 0xD4, 0x03}, response = PinSwipeRequest.Response.class)
public class PinSwipeRequest extends AbstractCommand {

    // Account holds up to 19 characters and amount up to 12. The key index is exactly one byte.
    @CommandField(name = "主账号", index = 0, maxLen = 19, type = StringSerializer.class)
    private String account;
    @CommandField(name = "金额", index = 1, maxLen = 12, type = StringSerializer.class)
    private String amount;
    @CommandField(name = "密钥索引", index = 2, maxLen = 1, minLen = 1, type = IntegerSerializer.class)
    private int keyIndex;

    private final SwiperListener listener;

    public PinSwipeRequest(String account, String amount, KeyHandle keyHandle, SwiperListener listener) {
        // A null account or amount is sent as an empty string, so the serializers always get a
        // value.
        this.account = account == null ? "" : account;
        this.amount = amount == null ? "" : amount;
        // Only the key's index is kept, and keyHandle must not be null.
        this.keyIndex = keyHandle.getIndex();
        this.listener = listener;
    }

    // Adds nothing, so the reply has exactly the SwipeReply fields.
    public static class Response extends SwipeReply {
    }
}
