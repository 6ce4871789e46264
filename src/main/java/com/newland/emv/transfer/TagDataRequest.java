/*
 * Encodes a TransRequest with the shared EmvCodec and sends it with the working mode. The device's
 * reply is decoded into an EmvCardData2. Encoding happens in the constructor, so any codec
 * exception is thrown while the command is being built.
 */
package com.newland.emv.transfer;

import com.newland.me.emv2.TransRequest;
import com.newland.mtype.module.common.emv.EmvWorkingMode;
import com.newland.mtype.module.common.emv.EmvCardData2;
import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

import codec.ByteArraySerializer;
import util.HexUtil2;

@Command(code = {0x1C, 0x08}, response = TagDataRequest.TagDataResult.class)
public class TagDataRequest extends AbstractCommand {


    // This static codec is shared by the constructor and by the nested TagDataResult, which reads
    // it from the outer class.
    private static final com.newland.mtypex.module.common.emv.EmvCodec codec = HexUtil2.getCodec();

    @ResponseEntity
    public static class TagDataResult extends AbstractSuccessStatus {

        @CommandField(name = "交易相关数据", index = 0, maxLen = 1024, type = ByteArraySerializer.class)
        private byte[] transData;

        /**
         * Decodes all of transData as an EmvCardData2, passing null as the third argument instead
         * of an existing object.
         */
        public EmvCardData2 toTagData() {
            return codec.decode(transData, EmvCardData2.class, null);
        }

    }

    // The encoded request is limited to 1024 bytes, the same limit as the reply.
    @CommandField(name = "标签数据", index = 0, maxLen = 1024, type = ByteArraySerializer.class)
    private byte[] tagData;
    @CommandField(name = "标识", index = 1, maxLen = 1, minLen = 1, type = CaPublicKeyOperation.ModeConverter.class)
    private EmvWorkingMode workingMode;

    public TagDataRequest(EmvWorkingMode workingMode, TransRequest tagSet) {
        this.tagData = codec.encode(tagSet);
        this.workingMode = workingMode;
    }
}
