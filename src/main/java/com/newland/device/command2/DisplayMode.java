package com.newland.device.command2;

import codec.DispTypeEnumSerializer;
import com.newland.mtype.module.common.lcd.DispType;
import com.newland.mtypex.CommandMeta.CommandCode;
import com.newland.mtypex.CommandMeta.CommandField;
import com.newland.mtypex.CommandMeta.ResponseEntity;
import com.newland.mtypex.status.AbstractSuccessStatus;

/**
 * Command that sets the display mode. The DispType is encoded as a single byte by its serializer.
 */
@CommandCode(code = {-95, 2},responseType = DisplayMode.DisplayModeResult.class)
public class DisplayMode extends com.newland.mtypex.command.DeviceCommand {


    @CommandField(name = "显示模式",index = 0, maxLength = 1, minLength = 1,serializer = DispTypeEnumSerializer.class)
    private DispType displayMode;

    public DisplayMode(DispType displayMode){
        this.displayMode = displayMode;
    }

    @ResponseEntity
    public static class DisplayModeResult extends AbstractSuccessStatus {

    }
}
