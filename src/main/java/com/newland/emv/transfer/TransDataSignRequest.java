/*
 * Encodes a CardResponse2 with the shared EmvCodec in the constructor and sends it with the
 * working mode. The reply bytes stay raw until decodeTransData parses them into an EmvCardData2.
 */
package com.newland.emv.transfer;

import com.newland.mtype.module.common.emv.EmvWorkingMode;
import com.newland.mtype.module.common.emv.EmvCardData2;
import com.newland.mtype.module.common.emv.CardResponse2;
import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

import codec.ByteArraySerializer;
import util.HexUtil2;

@Command(code = {0x1C, 0x06}, response = TransDataSignRequest.TransDataResult.class)
public class TransDataSignRequest extends AbstractCommand {
    // This static field is not final and is shared with the nested TransDataResult, so reassigning
    // it affects both encoding and decoding.
    private static com.newland.mtypex.module.common.emv.EmvCodec codec = HexUtil2.getCodec();

    @ResponseEntity
    public static final class TransDataResult extends AbstractSuccessStatus {
        @CommandField(name = "交易相关数据", index = 0, maxLen = 1024, type = ByteArraySerializer.class)
        private byte[] transData;

        /**
         * Passes the caller's EmvCardData2 to the codec as the third argument along with the reply
         * bytes, and returns the codec's result.
         */
        public EmvCardData2 decodeTransData(EmvCardData2 emvCardData2) {
            return codec.decode(transData, EmvCardData2.class, emvCardData2);
        }
    }

    @CommandField(name = "交易相关数据", index = 0, maxLen = 1024, type = ByteArraySerializer.class)
    private byte[] transData;
    @CommandField(name = "标识", index = 1, maxLen = 1, minLen = 1, type = CaPublicKeyOperation.ModeConverter.class)
    private EmvWorkingMode workingMode;

    // Encoding happens once here, so a codec exception comes from the constructor, not from
    // sending.
    public TransDataSignRequest(EmvWorkingMode workingMode, CardResponse2 cardResponse2) {
        this.transData = codec.encode(cardResponse2);
        this.workingMode = workingMode;
    }
}
