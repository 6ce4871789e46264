package com.newland.device.command2;

import codec.BooleanSerializer;
import com.newland.mtypex.CommandMeta.CommandCode;
import com.newland.mtypex.CommandMeta.CommandField;
import com.newland.mtypex.CommandMeta.ResponseEntity;
import com.newland.mtypex.status.AbstractSuccessStatus;

/**
 * Command that switches the device light on or off; the flag is sent as a single byte.
 */
@CommandCode(code = {-95, 11},responseType = LightControl.LightControlResult.class)
public class LightControl extends com.newland.mtypex.command.DeviceCommand {

    @CommandField(name = "灯开关状态",index = 0, maxLength = 1,minLength = 1, serializer = BooleanSerializer.class)
    private boolean lightOn;

    public LightControl(boolean lightOn){
        this.lightOn = lightOn;
    }

    @ResponseEntity
    public static class LightControlResult extends AbstractSuccessStatus {

    }
}
