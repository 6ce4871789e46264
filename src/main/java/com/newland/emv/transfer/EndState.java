/*
 * Sends the device an end-of-transaction status byte together with the working mode. The
 * EndStateData reply has no fields of its own.
 */
package com.newland.emv.transfer;

import com.newland.mtype.module.common.emv.EmvWorkingMode;
import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

import codec.ByteSerializer;

@Command(code = {0x1C, 0x07}, response = EndState.EndStateData.class)
public class EndState extends AbstractCommand {
    @CommandField(name = "结束状态", index = 0, maxLen = 1, minLen = 1, type = ByteSerializer.class)
    private byte endState;
    @CommandField(name = "标识", index = 1, maxLen = 1, minLen = 1, type = CaPublicKeyOperation.ModeConverter.class)
    private EmvWorkingMode workingMode;

    // Sends whatever byte is given, unchanged, including values other than the 0 and 1 that the
    // boolean constructor produces.
    public EndState(EmvWorkingMode workingMode, byte endState) {
        this.endState = endState;
        this.workingMode = workingMode;
    }

    // Turns the flag into the status byte: true sends 0 and false sends 1.
    public EndState(EmvWorkingMode workingMode, boolean isSmart) {
        this.endState = isSmart ? (byte) 0 : (byte) 1;
        this.workingMode = workingMode;
    }

    @ResponseEntity
    public static final class EndStateData extends AbstractSuccessStatus {
    }
}
