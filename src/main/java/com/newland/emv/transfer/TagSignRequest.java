/*
 * Encodes a TransactionData with the shared EmvCodec and sends it with the working mode. The
 * TagSignData reply has no fields of its own.
 */
package com.newland.emv.transfer;

import com.newland.mtype.module.common.emv.EmvWorkingMode;
import com.newland.mtype.module.common.emv.TransactionData;
import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;
import com.newland.mtypex.module.common.emv.EmvCodec;

import codec.ByteArraySerializer;
import util.HexUtil2;

@Command(code = {0x1C, 0x03}, response = TagSignRequest.TagSignData.class)
public class TagSignRequest extends AbstractCommand {
    private static final EmvCodec codec = HexUtil2.getCodec();

    @ResponseEntity
    public static final class TagSignData extends AbstractSuccessStatus {
    }

    @CommandField(name = "标签数据", index = 0, maxLen = 1024, type = ByteArraySerializer.class)
    private byte[] tagData;
    @CommandField(name = "标识", index = 1, maxLen = 1, minLen = 1, type = CaPublicKeyOperation.ModeConverter.class)
    private EmvWorkingMode workingMode;

    // Encoding runs here rather than at send time, so a codec failure is thrown by this
    // constructor, and the stored bytes reflect the data as it was when the command was built.
    public TagSignRequest(EmvWorkingMode emvWorkingMode, TransactionData emvTransactionData) {
        this.tagData = codec.encode(emvTransactionData);
        this.workingMode = emvWorkingMode;
    }
}
