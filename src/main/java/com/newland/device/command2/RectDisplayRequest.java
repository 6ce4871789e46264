/*
 * Builds the draw-rectangle command from a PicRect. The constructor copies origin, width, height
 * and color into five fields at indexes 0 to 4: four fixed two-byte integers and a color sent as
 * two bytes through ColorSerializer. The reply adds nothing beyond success status.
 */
package com.newland.device.command2;

import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

import codec.ColorSerializer;
import codec.TwoByteIntegerSerializer;
import lcd2.Color2;
import lcd2.PicRect;

/**
 * 绘制矩形<br>
 * 指令代码：0xa1,0x08
 */
@Command(code = { (byte)0xa1,0x08},response = RectDisplayRequest.RectDisplayResult.class)
public class RectDisplayRequest extends AbstractCommand {

    // The origin comes from getPosition(); a null PicRect or a null position throws
    // NullPointerException.
    public RectDisplayRequest(PicRect rectData){
        this.originX = rectData.getPosition().getX();
        this.originY = rectData.getPosition().getY();
        this.width = rectData.getWidth();
        this.height = rectData.getHeight();
        this.rect = rectData.getColor();
    }

    @CommandField(index = 0, minLen = 2,maxLen = 2, type = TwoByteIntegerSerializer.class,name = "")
    private int originX;

    @CommandField(index = 1, minLen = 2,maxLen = 2, type = TwoByteIntegerSerializer.class,name = "")
    private int originY;

    @CommandField(index = 2, minLen = 2,maxLen = 2, type = TwoByteIntegerSerializer.class,name = "")
    private int width;

    @CommandField(index = 3, minLen = 2,maxLen = 2, type = TwoByteIntegerSerializer.class,name = "")
    private int height;

    // Holds the value of PicRect.getColor().
    @CommandField(index = 4, minLen = 2,maxLen = 2, type = ColorSerializer.class,name = "")
    private Color2 rect;

    @ResponseEntity
    public static class RectDisplayResult extends AbstractSuccessStatus {
    }

}
