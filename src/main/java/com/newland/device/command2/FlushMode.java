/*
 * Sends one FlushType value as the one-byte field of the flush-mode command, using the nested
 * adapter for the encoding; the reply only reports success.
 */
package com.newland.device.command2;

import com.newland.mtype.module.common.lcd.FlushType;
import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.status.AbstractSuccessStatus;
import serializer.EnumCodec;

@Command(code = {-95, 3},response = FlushMode.FlushModeResult.class)
public class FlushMode extends com.newland.mtypex.command.AbstractCommand {

    @CommandField(name = "刷新模式",index = 0, maxLen = 1, minLen = 1, type = FlushTypeAdapter.class)
    private FlushType flushMode;

    public FlushMode(FlushType flushMode){
        this.flushMode = flushMode;
    }

    @ResponseEntity
    public static class FlushModeResult extends AbstractSuccessStatus {
    }

    // Gives EnumCodec the FlushType class and two one-byte codes, 0x00 and 0x01, to encode the
    // field with.
    public static class FlushTypeAdapter extends EnumCodec {
        public FlushTypeAdapter() {
            super(FlushType.class, new byte[][]{{0x00},{0x01}});
        }
    }

}
