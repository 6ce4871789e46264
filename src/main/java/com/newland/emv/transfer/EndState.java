package com.newland.emv.transfer;

import com.newland.mtype.module.common.emv.EmvWorkingMode;
import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.CommandResponse;
import com.newland.mtypex.message.BaseMessage;
import com.newland.mtypex.response.BaseResponse;

import codec.ByteSerializer;

/**
 * Command 0x1C 0x07 sends one end-state byte; the reply has no fields.
 */
@Command(code = {0x1C, 0x07}, response = EndState.EndStateData.class)
public class EndState extends BaseMessage {
    @CommandField(name = "结束状态", index = 0, maxLength = 1, minLength = 1, serializer = ByteSerializer.class)
    private byte endState;
    @CommandField(name = "标识", index = 1, maxLength = 1, minLength = 1, serializer = CaPublicKeyOperation.ModeConverter.class)
    private EmvWorkingMode workingMode;

    public EndState(EmvWorkingMode workingMode, byte endState) {
        this.endState = endState;
        this.workingMode = workingMode;
    }

    // A true value is sent as 0 and a false value as 1, which is the reverse of the usual boolean
    // encoding.
    public EndState(EmvWorkingMode workingMode, boolean isSmart) {
        this.endState = isSmart ? (byte) 0 : (byte) 1;
        this.workingMode = workingMode;
    }

    @CommandResponse
    public static final class EndStateData extends BaseResponse {
    }
}
