/*
 * Declares the display-reset command 0xa1,0x0a with no request fields; success is the only
 * information its reply carries.
 */
package com.newland.device.command2;

import com.newland.mtypex.Command;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

/**
 * 显示设备复位<br>
 * 指令代码：0xa1,0x0a
 */
@Command(code = { (byte)0xa1,0x0a},response = DisplayResetRequest.DisplayResetResult.class)
public class DisplayResetRequest extends AbstractCommand {

    @ResponseEntity
    public static class DisplayResetResult extends AbstractSuccessStatus {
    }

}
