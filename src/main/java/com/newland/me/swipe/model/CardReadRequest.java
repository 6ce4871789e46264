/*
 * Builds the request for a card search and reads back which readers found a card. The constructor
 * folds the chosen reader modules and contactless card kinds into bit masks, and
 * AbstractCommand.pack writes the message, the two masks, two flags and the timeout in index
 * order. The device's reply is read into CardReadResult, whose getters turn its found mask back
 * into reader and card kinds.
 */
package com.newland.me.swipe.model;

import cardreader.CardSearchRequest;
import codec.ByteArraySerializer;
import codec.BooleanSerializer;
import codec.IntegerSerializer;
import codec.StringSerializer;

import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.cardreader.CommonCardType;
import com.newland.mtype.module.common.rfcard.RFCardType;
import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.operation.OperationHandle;
import com.newland.mtypex.status.AbstractSuccessStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * Card search: waits up to the timeout for a card on any of the given readers (swiper, contact IC,
 * contactless) while the message shows on the device, and reports which reader found one.
 * The code D1 01 sits beside the card reader's D1 02 (ModelConfig, used to cancel a search); the
 * code does not give this command, so its code and layout are this build's.
 */
@Command(code = {(byte) 0xD1, 0x01}, response = CardReadRequest.CardReadResult.class)
public class CardReadRequest extends AbstractCommand implements OperationHandle {

    // Bits of the modules mask and of the reply's found mask; swiper plus contactless gives 0x01 |
    // 0x04 = 0x05.
    static final int SWIPER = 0x01;
    static final int ICCARD = 0x02;
    static final int RFCARD = 0x04;

    // minLen 0 differs from maxLen, so pack writes this field behind a two-byte length, up to 128
    // bytes.
    @CommandField(name = "提示信息", index = 0, maxLen = 128, type = StringSerializer.class)
    private String message;
    @CommandField(name = "读卡模块", index = 1, maxLen = 1, minLen = 1, type = IntegerSerializer.class)
    private int modules;
    @CommandField(name = "非接卡类型", index = 2, maxLen = 1, minLen = 1, type = IntegerSerializer.class)
    private int rfTypes;
    @CommandField(name = "首字节检测", index = 3, maxLen = 1, minLen = 1, type = BooleanSerializer.class)
    private boolean firstByteDetect;
    @CommandField(name = "是否EMV", index = 4, maxLen = 1, minLen = 1, type = BooleanSerializer.class)
    private boolean needEMV;
    // One fixed byte on the wire; if the serializer yields more than one byte, pack throws
    // IllegalArgumentException.
    @CommandField(name = "超时时间", index = 5, maxLen = 1, minLen = 1, type = IntegerSerializer.class)
    private int timeout;

    public CardReadRequest(String message, ModuleType[] moduleTypes, RFCardType[] rfCardTypes,
                           boolean firstByteDetect, boolean needEMV, int timeoutSeconds) {
        // pack writes nothing at all for a null field, which would shift every later field, so a
        // null message becomes an empty string.
        this.message = message == null ? "" : message;
        // Module types other than these three are ignored, and a repeated type changes nothing
        // because each one only ORs in its bit.
        for (ModuleType type : moduleTypes) {
            if (type == ModuleType.COMMON_SWIPER) {
                modules |= SWIPER;
            } else if (type == ModuleType.COMMON_ICCARDREADER) {
                modules |= ICCARD;
            } else if (type == ModuleType.COMMON_RFCARDREADER) {
                modules |= RFCARD;
            }
        }
        // A null array leaves rfTypes at 0.
        if (rfCardTypes != null) {
            for (RFCardType type : rfCardTypes) {
                // One bit per ordinal: ACARD 1, BCARD 2, M1CARD 4, so ACARD together with M1CARD
                // gives 5.
                rfTypes |= 1 << type.ordinal();
            }
        }
        this.firstByteDetect = firstByteDetect;
        this.needEMV = needEMV;
        this.timeout = timeoutSeconds;
    }

    @ResponseEntity
    public static class CardReadResult extends AbstractSuccessStatus {
        @CommandField(name = "找到卡的模块", index = 0, maxLen = 1, minLen = 1, type = IntegerSerializer.class)
        private int found;
        /**
         * Read as an RFCardType ordinal, not as a mask: 0 is ACARD and 2 is M1CARD.
         */
        @CommandField(name = "非接卡类型", index = 1, maxLen = 1, minLen = 1, type = IntegerSerializer.class)
        private int rfType;
        @CommandField(name = "卡数据", index = 2, maxLen = 512, type = ByteArraySerializer.class)
        private byte[] data;

        /**
         * The result is always in swiper, IC, RF order; found 0x03 gives swiper and IC, and found
         * 0 gives an empty array.
         */
        public ModuleType[] getModuleTypes() {
            List<ModuleType> types = new ArrayList<ModuleType>();
            if ((found & SWIPER) != 0) {
                types.add(ModuleType.COMMON_SWIPER);
            }
            if ((found & ICCARD) != 0) {
                types.add(ModuleType.COMMON_ICCARDREADER);
            }
            if ((found & RFCARD) != 0) {
                types.add(ModuleType.COMMON_RFCARDREADER);
            }
            return types.toArray(new ModuleType[0]);
        }

        /**
         * rf stays null unless the RF bit is set, so the rfType byte is ignored when that bit is
         * clear.
         */
        public CardSearchRequest getSearchResult() {
            List<CommonCardType> cards = new ArrayList<CommonCardType>();
            if ((found & SWIPER) != 0) {
                cards.add(CommonCardType.MSCARD);
            }
            if ((found & ICCARD) != 0) {
                cards.add(CommonCardType.ICCARD);
            }
            RFCardType rf = null;
            if ((found & RFCARD) != 0) {
                cards.add(CommonCardType.RFCARD);
                // An rfType value outside 0 to 2 throws ArrayIndexOutOfBoundsException here.
                rf = RFCardType.values()[rfType];
            }
            // found is passed back narrowed to a byte; data is null if the reply ended before it.
            return new CardSearchRequest(cards.toArray(new CommonCardType[0]), rf, false, data, (byte) found);
        }
    }
}
