/*
 * Reuses PinEntryCommand for fixed-key PIN entry. The constructor hands all twelve arguments to
 * the parent in the same order and adds nothing, so the fields, encoding and replies are the
 * parent's and only the command code differs. The @Command names PinEntryCommand.NotifyResponse as
 * the continued reply and ResultResponse as the final one.
 */
package com.newland.me.command.security.pin;

import com.newland.mtype.module.common.pin.AccountInputType;
import com.newland.mtype.module.common.pin.KeyManageType;
import com.newland.mtype.module.common.pin.PeripheralMonitor;
import com.newland.mtype.module.common.pin.PinConfirmType;
import com.newland.mtype.module.common.pin.PinInputConfig;
import com.newland.mtypex.Command;

import app.pin.KeyHandle;

/**
 * 固定密钥密码输入 (1A 1B): PIN entry on the on-screen keypad with a fixed key; the last field is the
 * algorithm bytes. See {@link PinEntryCommand} for the fields and replies.
 */
@Command(code = {0x1A, 0x1B}, response = PinEntryCommand.ResultResponse.class, continued = PinEntryCommand.NotifyResponse.class)
public class FixedPinInputCommand extends PinEntryCommand {

    // Arguments are forwarded by position, so their order must match PinEntryCommand's constructor
    // exactly.
    public FixedPinInputCommand(KeyHandle keyHandle, KeyManageType keyManageType, AccountInputType accountInputType, String account,
                                int workingKeyIndex, byte[] workingKey, PinConfirmType confirmType, String prompt, int timeoutSeconds,
                                PinInputConfig inputConfig, PeripheralMonitor[] monitors, byte[] algorithm) {
        super(keyHandle, keyManageType, accountInputType, account, workingKeyIndex, workingKey, confirmType, prompt,
                timeoutSeconds, inputConfig, monitors, algorithm);
    }
}
