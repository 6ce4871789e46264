/*
 * Switches a light on or off: one boolean becomes the single one-byte field of the command,
 * encoded by BooleanSerializer, and the reply only reports success.
 */
package com.newland.device.command2;

import codec.BooleanSerializer;
import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.status.AbstractSuccessStatus;

@Command(code = {-95, 11},response = LightControl.LightControlResult.class)
public class LightControl extends com.newland.mtypex.command.AbstractCommand {

    @CommandField(name = "灯开关状态",index = 0, maxLen = 1,minLen = 1, type = BooleanSerializer.class)
    private boolean lightOn;

    public LightControl(boolean lightOn){
        this.lightOn = lightOn;
    }

    @ResponseEntity
    public static class LightControlResult extends AbstractSuccessStatus {

    }
}
