package com.newland.emv.transfer;

import com.newland.mtype.module.common.emv.EmvWorkingMode;
import com.newland.mtype.module.common.emv.TransactionData;
import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.CommandResponse;
import com.newland.mtypex.message.BaseMessage;
import com.newland.mtypex.module.common.emv.EmvCodec;
import com.newland.mtypex.response.BaseResponse;

import codec.ByteArraySerializer;
import util.HexUtil2;

/**
 * Command 0x1C 0x03 sends encoded transaction data, and its reply carries no fields.
 */
@Command(code = {0x1C, 0x03}, response = TagSignRequest.TagSignData.class)
public class TagSignRequest extends BaseMessage {
    private static final EmvCodec codec = HexUtil2.getCodec();

    @CommandResponse
    public static final class TagSignData extends BaseResponse {
    }

    @CommandField(name = "标签数据", index = 0, maxLength = 1024, serializer = ByteArraySerializer.class)
    private byte[] tagData;
    @CommandField(name = "标识", index = 1, maxLength = 1, minLength = 1, serializer = CaPublicKeyOperation.ModeConverter.class)
    private EmvWorkingMode workingMode;

    // Encoding happens here; the result must fit the 1024-byte limit of the tag data field.
    public TagSignRequest(EmvWorkingMode emvWorkingMode, TransactionData emvTransactionData) {
        this.tagData = codec.encode(emvTransactionData);
        this.workingMode = emvWorkingMode;
    }
}
