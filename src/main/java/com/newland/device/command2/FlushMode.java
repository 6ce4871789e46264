package com.newland.device.command2;

import com.newland.mtype.module.common.lcd.FlushType;
import com.newland.mtypex.CommandMeta.CommandCode;
import com.newland.mtypex.CommandMeta.CommandField;
import com.newland.mtypex.CommandMeta.ResponseEntity;
import com.newland.mtypex.status.AbstractSuccessStatus;
import enums.EnumCodec;

/**
 * Command that sets the screen refresh mode, sent as a single byte.
 */
@CommandCode(code = {-95, 3},responseType = FlushMode.FlushModeResult.class)
public class FlushMode extends com.newland.mtypex.command.DeviceCommand {

    @CommandField(name = "刷新模式",index = 0, maxLength = 1, minLength = 1, serializer = FlushTypeAdapter.class)
    private FlushType flushMode;

    public FlushMode(FlushType flushMode){
        this.flushMode = flushMode;
    }

    @ResponseEntity
    public static class FlushModeResult extends AbstractSuccessStatus {
    }

    // Maps FlushType constants in declaration order to the bytes 0x00 and 0x01.
    public static class FlushTypeAdapter extends EnumCodec {
        public FlushTypeAdapter() {
            super(FlushType.class, new byte[][]{{0x00},{0x01}});
        }
    }

}
