/*
 * Sends a font color as a two-byte Color2 field followed by a one-byte mode, in index order 0 then
 * 1; the reply only reports success.
 */
package com.newland.device.command2;

import codec.ByteSerializer;
import codec.ColorSerializer;
import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.status.AbstractSuccessStatus;
import lcd2.Color2;

@Command(code = {-95, 13},response = FontColor.FontColorResult.class)
public class FontColor extends com.newland.mtypex.command.AbstractCommand {

    @CommandField(name = "颜色值",index = 0, maxLen = 2, minLen = 2, type = ColorSerializer.class)
    private Color2 fontColor;

    // Passed through as the caller gives it; the constructor neither checks nor maps the mode
    // byte.
    @CommandField(name = "字体颜色模式",index = 1, maxLen = 1, minLen = 1, type = ByteSerializer.class)
    private byte fontColorMode;

    public FontColor(Color2 fontColor, byte fontColorMode){
        this.fontColor = fontColor;
        this.fontColorMode = fontColorMode;
    }

    @ResponseEntity
    public static class FontColorResult extends AbstractSuccessStatus {

    }

}
