/*
 * Wraps one DispType value as the single one-byte field of the display-mode command, encoded by
 * DispTypeEnumSerializer; the reply only reports success.
 */
package com.newland.device.command2;

import codec.DispTypeEnumSerializer;
import com.newland.mtype.module.common.lcd.DispType;
import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.status.AbstractSuccessStatus;

@Command(code = {-95, 2},response = DisplayMode.DisplayModeResult.class)
public class DisplayMode extends com.newland.mtypex.command.AbstractCommand {


    @CommandField(name = "显示模式",index = 0, maxLen = 1, minLen = 1,type = DispTypeEnumSerializer.class)
    private DispType displayMode;

    // Stores the value as given, with no null check here.
    public DisplayMode(DispType displayMode){
        this.displayMode = displayMode;
    }

    @ResponseEntity
    public static class DisplayModeResult extends AbstractSuccessStatus {

    }
}
