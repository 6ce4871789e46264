/*
 * Builds a command that asks the device to fill a rectangle, taking everything from a
 * PicRectangle. The request carries x, y, width, height, a fill type and a colour, serialized in
 * the order of their field indexes. The reply has no fields of its own.
 */
package com.newland.me.a.display;

import com.newland.mtype.module.common.lcd.FilledType;
import codec.ColorSerializer;
import codec.TwoByteIntegerSerializer;

import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

import lcd2.Color2;
import lcd2.PicRectangle;
import serializer.EnumCodec;

@Command(code = {-95, 9}, response = FilledParam.FilledResult.class)
public class FilledParam extends AbstractCommand {
    // Each coordinate and size is written as a fixed two-byte integer, so callers must keep values
    // within what two bytes can hold.
    @CommandField(type = TwoByteIntegerSerializer.class, index = 0, name = "", maxLen = 2, minLen = 2)
    private int x;
    @CommandField(type = TwoByteIntegerSerializer.class, index = 1, name = "", maxLen = 2, minLen = 2)
    private int y;
    @CommandField(type = TwoByteIntegerSerializer.class, index = 2, name = "", maxLen = 2, minLen = 2)
    private int width;
    @CommandField(type = TwoByteIntegerSerializer.class, index = 3, name = "", maxLen = 2, minLen = 2)
    private int height;
    @CommandField(type = FilledTypeCodec.class, index = 4, name = "", maxLen = 1, minLen = 1)
    private FilledType filledType;
    @CommandField(type = ColorSerializer.class, index = 5, name = "", maxLen = 2, minLen = 2)
    private Color2 origin;

    // Reads the position, size, fill type and colour once at construction; later changes to
    // filledInfo do not reach this command.
    public FilledParam(PicRectangle filledInfo) {
        this.x = filledInfo.getPosition().getX();
        this.y = filledInfo.getPosition().getY();
        this.width = filledInfo.getWidth();
        this.height = filledInfo.getHeight();
        this.filledType = filledInfo.getFilledType();
        this.origin = filledInfo.getFillColor();
    }

    @ResponseEntity
    public static class FilledResult extends AbstractSuccessStatus {

    }

    // Gives EnumCodec the FilledType class and its table of one-byte codes, used to encode the
    // fill type at index 4.
    public static class FilledTypeCodec extends EnumCodec {
        public FilledTypeCodec() {
            super(FilledType.class, new byte[][]{{0x00}, {0x01}});
        }
    }
}
