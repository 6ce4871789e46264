/*
 * Builds the swiper's track-read request from the caller's read models, key handle and extra data.
 * Each input becomes one of the annotated fields: a one-byte track mask, a one-byte key index, and
 * two byte arrays bounded at 24 and 256 bytes. The listener is kept on the object but carries no
 * field annotation. The reply decodes into the nested Response, which adds nothing to SwipeReply.
 */
package com.newland.device.command.swiper;

import codec.ByteArraySerializer;
import codec.IntegerSerializer;

import com.newland.mtype.module.common.swiper.SwiperReadModel;
import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.command.AbstractCommand;

import app.pin.KeyHandle;
import cardreader.SwiperListener;

/**
 * 刷卡读磁道 (D4 01): the tracks to read (bit n for the n-th track), the index and, if given, the
 * bytes of the key the track data is encrypted and MACed with, and extra data the device takes in.
 * The code does not give the swiper's commands, so their codes and layouts are this build's.
 */
@Command(code = {(byte) 0xD4, 0x01}, response = SwipeRequest.Response.class)
public class SwipeRequest extends AbstractCommand {

    @CommandField(name = "读磁道", index = 0, maxLen = 1, minLen = 1, type = IntegerSerializer.class)
    private int tracks;
    @CommandField(name = "密钥索引", index = 1, maxLen = 1, minLen = 1, type = IntegerSerializer.class)
    private int keyIndex;
    @CommandField(name = "密钥", index = 2, maxLen = 24, type = ByteArraySerializer.class)
    private byte[] key;
    @CommandField(name = "附加数据", index = 3, maxLen = 256, type = ByteArraySerializer.class)
    private byte[] data;

    private final SwiperListener listener;

    // keyHandle must not be null, because its index and data are read without a check.
    public SwipeRequest(SwiperReadModel[] models, KeyHandle keyHandle, byte[] data, SwiperListener listener) {
        this.tracks = PlainSwipeRequest.trackMask(models);
        this.keyIndex = keyHandle.getIndex();
        // A handle without key data sends a zero-length key field instead of null, so the key is
        // optional in the request; null extra data is treated the same way on the next line.
        this.key = keyHandle.hasData() ? keyHandle.getData() : new byte[0];
        this.data = data == null ? new byte[0] : data;
        this.listener = listener;
    }

    public static class Response extends SwipeReply {
    }
}
