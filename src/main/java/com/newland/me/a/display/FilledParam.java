package com.newland.me.a.display;

import com.newland.mtype.module.common.lcd.FilledType;
import codec.ColorType;
import codec.CoordinateType;

import com.newland.mtypex.CommandEntry;
import com.newland.mtypex.InstructionField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.request.AbstractParam;
import com.newland.mtypex.status.AbstractSuccessStatus;

import lcd.Color2;
import lcd.FilledInfo;
import mapping.EnumCodec;

@CommandEntry(commandCode = {-95, 9}, responseClass = FilledParam.FilledResult.class)
public class FilledParam extends AbstractParam {
    @InstructionField(codec = CoordinateType.class, index = 0, description = "", maxLen = 2, minLen = 2)
    private int x;
    @InstructionField(codec = CoordinateType.class, index = 1, description = "", maxLen = 2, minLen = 2)
    private int y;
    @InstructionField(codec = CoordinateType.class, index = 2, description = "", maxLen = 2, minLen = 2)
    private int width;
    @InstructionField(codec = CoordinateType.class, index = 3, description = "", maxLen = 2, minLen = 2)
    private int height;
    @InstructionField(codec = FilledTypeCodec.class, index = 4, description = "", maxLen = 1, minLen = 1)
    private FilledType filledType;
    @InstructionField(codec = ColorType.class, index = 5, description = "", maxLen = 2, minLen = 2)
    private Color2 origin;

    public FilledParam(FilledInfo filledInfo) {
        this.x = filledInfo.getPoint().getX();
        this.y = filledInfo.getPoint().getY();
        this.width = filledInfo.getWidth();
        this.height = filledInfo.getHeight();
        this.filledType = filledInfo.getFilledType();
        this.origin = filledInfo.getColor();
    }

    @ResponseEntity
    public static class FilledResult extends AbstractSuccessStatus {

    }

    public static class FilledTypeCodec extends EnumCodec {
        public FilledTypeCodec() {
            super(FilledType.class, new byte[][]{});
        }
    }
}
