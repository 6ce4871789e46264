/*
 * Builds the area-fill command from a PicRectangle, whose origin, size, fill mode and color the
 * constructor copies into six fields at indexes 0 to 5. The fill mode goes out as one byte through
 * the nested FilledTypeSerializer and the color as two bytes through ColorSerializer. The reply
 * adds nothing beyond success status.
 */
package com.newland.device.command2;

import com.newland.mtype.module.common.lcd.FilledType;
import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

import codec.ColorSerializer;
import codec.TwoByteIntegerSerializer;
import lcd2.Color2;
import lcd2.PicRectangle;
import serializer.EnumCodec;

/**
 * 区域填充<br>
 * 指令代码：0xa1,0x09
 */
@Command(code = { (byte)0xa1,0x09},response = FillDisplayRequest.FillDisplayResult.class)
public class FillDisplayRequest extends AbstractCommand {

    // Reads the origin from getPosition() and the rest from PicRectangle getters; a null rectangle
    // or a null position throws NullPointerException.
    public FillDisplayRequest(PicRectangle fillData){
        this.originX = fillData.getPosition().getX();
        this.originY = fillData.getPosition().getY();
        this.width = fillData.getWidth();
        this.height = fillData.getHeight();
        this.fillType = fillData.getFilledType();
        this.rect = fillData.getFillColor();
    }

    @CommandField(index = 0, minLen = 2,maxLen = 2, type = TwoByteIntegerSerializer.class,name = "")
    private int originX;

    @CommandField(index = 1, minLen = 2,maxLen = 2, type = TwoByteIntegerSerializer.class,name = "")
    private int originY;

    @CommandField(index = 2, minLen = 2,maxLen = 2, type = TwoByteIntegerSerializer.class,name = "")
    private int width;

    @CommandField(index = 3, minLen = 2,maxLen = 2, type = TwoByteIntegerSerializer.class,name = "")
    private int height;

    @CommandField(index = 4, minLen = 1,maxLen = 1, type = FilledTypeSerializer.class,name = "")
    private FilledType fillType;

    // Holds the value of getFillColor(), encoded in two bytes by ColorSerializer.
    @CommandField(index = 5, minLen = 2,maxLen = 2, type = ColorSerializer.class,name = "")
    private Color2 rect;

    @ResponseEntity
    public static class FillDisplayResult extends AbstractSuccessStatus {
    }

    // Encodes FilledType through EnumCodec with a two-entry table of single bytes, matching the
    // one-byte fillType field.
    public static class FilledTypeSerializer extends EnumCodec {
        public FilledTypeSerializer() {
            super(FilledType.class, new byte[][] {{0x00},{0x01}});
        }
    }

}
