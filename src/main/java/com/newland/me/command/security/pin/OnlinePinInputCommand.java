/*
 * Adds one trailing one-byte mode field to the shared on-screen PIN entry request, at index 11,
 * just after the extra data at index 10. The key, account, prompt, timeout and monitor handling,
 * and both replies, all come from PinEntryCommand through the super call.
 */
package com.newland.me.command.security.pin;

import codec.ByteSerializer;

import com.newland.mtype.module.common.pin.AccountInputType;
import com.newland.mtype.module.common.pin.KeyManageType;
import com.newland.mtype.module.common.pin.PeripheralMonitor;
import com.newland.mtype.module.common.pin.PinConfirmType;
import com.newland.mtype.module.common.pin.PinInputConfig;
import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;

import app.pin.KeyHandle;

/**
 * 联机密码输入 (1A 1C): PIN entry on the on-screen keypad under a working key; the extra data is the
 * card number or algorithm bytes, followed by a one-byte mode (1 card number given, -1 none). See
 * {@link PinEntryCommand} for the other fields and the replies.
 */
@Command(code = {0x1A, 0x1C}, response = PinEntryCommand.ResultResponse.class, continued = PinEntryCommand.NotifyResponse.class)
public class OnlinePinInputCommand extends PinEntryCommand {

    // Index 11 must stay one past the base class's last field index, so that the mode is
    // serialized after the extra data.
    @CommandField(name = "模式", index = 11, maxLen = 1, minLen = 1, type = ByteSerializer.class)
    private byte mode;

    public OnlinePinInputCommand(KeyHandle keyHandle, KeyManageType keyManageType, AccountInputType accountInputType, String account,
                                 int workingKeyIndex, byte[] workingKey, PinConfirmType confirmType, String prompt, int timeoutSeconds,
                                 PinInputConfig inputConfig, PeripheralMonitor[] monitors, byte[] data, int mode) {
        super(keyHandle, keyManageType, accountInputType, account, workingKeyIndex, workingKey, confirmType, prompt,
                timeoutSeconds, inputConfig, monitors, data);
        // The narrowing cast keeps only the low 8 bits, so -1 is stored as 0xFF and 1 as 0x01. A
        // value such as 257 also becomes 0x01.
        this.mode = (byte) mode;
    }
}
