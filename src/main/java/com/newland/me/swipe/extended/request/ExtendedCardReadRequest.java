/*
 * Builds the extended card search command for the framework to send, and declares its two reply
 * kinds: the final result and a progress reply for each failed read. The constructors fold the
 * caller's reader types and swipe read models into one-byte bit masks, so all shaping of the
 * request happens once, at construction. After that the annotated fields are only read when the
 * command is encoded. Both public constructors fill one setting with its empty value, either the
 * EMV flag or the track mask, and hand on to the private one.
 */
package com.newland.me.swipe.extended.request;

import codec.BooleanSerializer;
import codec.IntegerSerializer;
import codec.StringSerializer;

import com.newland.me.swipe.model.CardReadRequest;
import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.swiper.SwiperReadModel;
import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.operation.OperationHandle;
import com.newland.mtypex.status.AbstractContinuedStatus;

/**
 * Extended card search (D1 03): like the card search (D1 01) it waits up to the timeout for a card
 * on the given readers while the message shows, and its final reply has the same layout; it also
 * takes the tracks a swipe must yield (bit n for the n-th track) and reports each failed read on
 * the way as a progress reply carrying a status code, the search going on. The code does not give
 * this command, so its code and layout are this build's.
 */
@Command(code = {(byte) 0xD1, 0x03}, response = ExtendedCardReadRequest.ExtendedCardReadResult.class,
        continued = ExtendedCardReadRequest.ExtendedCardReadFailure.class)
public class ExtendedCardReadRequest extends AbstractCommand implements OperationHandle {

    @CommandField(name = "提示信息", index = 0, maxLen = 128, type = StringSerializer.class)
    private String message;
    @CommandField(name = "读卡模块", index = 1, maxLen = 1, minLen = 1, type = IntegerSerializer.class)
    private int modules;
    @CommandField(name = "首字节检测", index = 2, maxLen = 1, minLen = 1, type = BooleanSerializer.class)
    private boolean firstByteDetect;
    @CommandField(name = "是否EMV", index = 3, maxLen = 1, minLen = 1, type = BooleanSerializer.class)
    private boolean needEMV;
    @CommandField(name = "读磁道", index = 4, maxLen = 1, minLen = 1, type = IntegerSerializer.class)
    private int tracks;
    @CommandField(name = "超时时间", index = 5, maxLen = 1, minLen = 1, type = IntegerSerializer.class)
    private int timeout;

    // Asks for no particular tracks: the empty model array leaves the track mask at 0.
    public ExtendedCardReadRequest(String message, ModuleType[] moduleTypes, boolean firstByteDetect, boolean needEMV, int timeoutSeconds) {
        this(message, moduleTypes, firstByteDetect, needEMV, new SwiperReadModel[0], timeoutSeconds);
    }

    // Sends the EMV flag as false, for callers that pick tracks instead.
    public ExtendedCardReadRequest(String message, ModuleType[] moduleTypes, boolean firstByteDetect, SwiperReadModel[] readModels, int timeoutSeconds) {
        this(message, moduleTypes, firstByteDetect, false, readModels, timeoutSeconds);
    }

    private ExtendedCardReadRequest(String message, ModuleType[] moduleTypes, boolean firstByteDetect, boolean needEMV,
                                    SwiperReadModel[] readModels, int timeoutSeconds) {
        // A null message is sent as an empty string.
        this.message = message == null ? "" : message;
        // moduleTypes must not be null, since the for-each would throw; an empty array leaves the
        // mask at 0. Types other than the three readers are skipped, and a repeated type changes
        // nothing because OR is idempotent: {COMMON_SWIPER, COMMON_RFCARDREADER} gives 0x01 | 0x04
        // = 0x05.
        for (ModuleType type : moduleTypes) {
            if (type == ModuleType.COMMON_SWIPER) {
                modules |= 0x01;
            } else if (type == ModuleType.COMMON_ICCARDREADER) {
                modules |= 0x02;
            } else if (type == ModuleType.COMMON_RFCARDREADER) {
                modules |= 0x04;
            }
        }
        this.firstByteDetect = firstByteDetect;
        this.needEMV = needEMV;
        // Each model sets the bit at its ordinal, so the mask follows the enum's declaration
        // order: models at ordinals 0 and 2 give 0x01 | 0x04 = 0x05. A null array leaves the mask
        // at 0, and the field is one byte, with room for ordinals 0 to 7.
        if (readModels != null) {
            for (SwiperReadModel model : readModels) {
                tracks |= 1 << model.ordinal();
            }
        }
        // Seconds, sent as one byte; no clamping is done here.
        this.timeout = timeoutSeconds;
    }

    /** The card found, as in the card search's reply. */
    @ResponseEntity
    public static class ExtendedCardReadResult extends CardReadRequest.CardReadResult {
    }

    /** A failed read while the search goes on. */
    @ResponseEntity
    public static class ExtendedCardReadFailure extends AbstractContinuedStatus {
        /**
         * Code of the failed read; this is a continued status, so the search keeps running after
         * it arrives.
         */
        @CommandField(name = "状态码", index = 0, maxLen = 1, minLen = 1, type = IntegerSerializer.class)
        private int status;

        public int getStatus() {
            return status;
        }
    }
}
