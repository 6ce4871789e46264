/*
 * Sends one byte naming the tracks to read, built from the requested read models.
 */
package com.newland.device.command.swiper;

import codec.IntegerSerializer;

import com.newland.mtype.module.common.swiper.SwiperReadModel;
import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.command.AbstractCommand;

/**
 * 刷卡读明文磁道 (D4 02): the tracks to read, answered in plain.
 */
@Command(code = {(byte) 0xD4, 0x02}, response = PlainSwipeRequest.Response.class)
public class PlainSwipeRequest extends AbstractCommand {

    @CommandField(name = "读磁道", index = 0, maxLen = 1, minLen = 1, type = IntegerSerializer.class)
    private int tracks;

    public PlainSwipeRequest(SwiperReadModel[] models) {
        this.tracks = trackMask(models);
    }

    static int trackMask(SwiperReadModel[] models) {
        int mask = 0;
        for (SwiperReadModel model : models) {
            // Sets one bit per model ordinal: ordinals 0 and 2 give 1 | 4 = 5. Repeats change
            // nothing and an empty array gives 0. The mask fits the one-byte field only while
            // every ordinal is below 8.
            mask |= 1 << model.ordinal();
        }
        return mask;
    }

    public static class Response extends SwipeReply {
    }
}
