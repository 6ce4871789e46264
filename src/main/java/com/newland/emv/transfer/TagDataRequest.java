package com.newland.emv.transfer;

import com.newland.me.emv.data.TagSet;
import com.newland.mtype.module.common.emv.EmvWorkingMode;
import com.newland.mtype.module.common.emv.EmvCardData2;
import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.CommandResponse;
import com.newland.mtypex.message.BaseMessage;
import com.newland.mtypex.response.BaseResponse;

import codec.ByteArraySerializer;
import util.HexUtil2;

/**
 * Command 0x1C 0x08 sends an encoded TagSet and decodes the reply into a new EmvCardData2.
 */
@Command(code = {0x1C, 0x08}, response = TagDataRequest.TagDataResult.class)
public class TagDataRequest extends BaseMessage {


    private static final com.newland.mtypex.module.common.emv.EmvCodec codec = HexUtil2.getCodec();

    @CommandResponse
    public static class TagDataResult extends BaseResponse {

        @CommandField(name = "交易相关数据", index = 0, maxLength = 1024, serializer = ByteArraySerializer.class)
        private byte[] transData;

        /**
         * A null target asks the codec to build a fresh object instead of filling one supplied by
         * the caller.
         */
        public EmvCardData2 toTagData() {
            return codec.decode(transData, EmvCardData2.class, null);
        }

    }

    @CommandField(name = "标签数据", index = 0, maxLength = 1024, serializer = ByteArraySerializer.class)
    private byte[] tagData;
    @CommandField(name = "标识", index = 1, maxLength = 1, minLength = 1, serializer = CaPublicKeyOperation.ModeConverter.class)
    private EmvWorkingMode workingMode;

    public TagDataRequest(EmvWorkingMode workingMode, TagSet tagSet) {
        this.tagData = codec.encode(tagSet);
        this.workingMode = workingMode;
    }
}
