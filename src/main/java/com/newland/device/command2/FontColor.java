package com.newland.device.command2;

import codec.ByteSerializer;
import codec.ColorSerializer;
import com.newland.mtypex.CommandMeta.CommandCode;
import com.newland.mtypex.CommandMeta.CommandField;
import com.newland.mtypex.CommandMeta.ResponseEntity;
import com.newland.mtypex.status.AbstractSuccessStatus;
import graphics.Color2;

/**
 * Command that sets the font colour. The colour is sent as 2 bytes followed by a 1-byte colour
 * mode.
 */
@CommandCode(code = {-95, 13},responseType = FontColor.FontColorResult.class)
public class FontColor extends com.newland.mtypex.command.DeviceCommand {

    @CommandField(name = "颜色值",index = 0, maxLength = 2, minLength = 2, serializer = ColorSerializer.class)
    private Color2 fontColor;

    @CommandField(name = "字体颜色模式",index = 1, maxLength = 1, minLength = 1, serializer = ByteSerializer.class)
    private byte fontColorMode;

    public FontColor(Color2 fontColor, byte fontColorMode){
        this.fontColor = fontColor;
        this.fontColorMode = fontColorMode;
    }

    @ResponseEntity
    public static class FontColorResult extends AbstractSuccessStatus {

    }

}
