/*
 * Sends a tag list the caller has already built as bytes, together with the working mode, and
 * reads back transaction data. The request bytes go out as given, without the codec. Only the
 * reply goes through the shared EmvCodec, either as a CardInfo or into an EmvCardData2 the caller
 * passes in.
 */
package com.newland.emv.transfer;

import com.newland.mtype.module.common.emv.EmvWorkingMode;
import com.newland.mtype.module.common.emv.CardInfo;
import com.newland.mtype.module.common.emv.EmvCardData2;
import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

import codec.ByteArraySerializer;
import util.HexUtil2;

@Command(code = {0x1C, 0x04}, response = TagListRequest.TagListData.class)
public class TagListRequest extends AbstractCommand {

    @ResponseEntity
    public static final class TagListData extends AbstractSuccessStatus {
        @CommandField(name = "交易相关数据", index = 0, maxLen = 1024, type = ByteArraySerializer.class)
        private byte[] transData;

        public CardInfo toTagList() {
            return codec.decode(transData, CardInfo.class, null);
        }
        /**
         * Passes the caller's EmvCardData2 as the codec's third argument, where toTagList passes
         * null, and returns whatever the codec returns.
         */
        public EmvCardData2 toTagListInto(EmvCardData2 emvCardData2) {
            return codec.decode(transData, EmvCardData2.class, emvCardData2);
        }
    }

    // The nested TagListData reads this static field. It is not final, so reassigning it changes
    // how every reply decodes.
    private static com.newland.mtypex.module.common.emv.EmvCodec codec = HexUtil2.getCodec();
    @CommandField(name = "交易相关标签列表对象", index = 0, maxLen = 1024, type = ByteArraySerializer.class)
    private byte[] tagListBytes;
    @CommandField(name = "标识", index = 1, maxLen = 1, minLen = 1, type = CaPublicKeyOperation.ModeConverter.class)
    private EmvWorkingMode workingMode;


    public TagListRequest(EmvWorkingMode workingMode, byte[] tagListBytes) {
        this.tagListBytes = tagListBytes;
        this.workingMode = workingMode;
    }
}
