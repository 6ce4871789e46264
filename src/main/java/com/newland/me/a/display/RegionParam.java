package com.newland.me.a.display;

import codec.ColorType;
import codec.CoordinateType;

import com.newland.mtypex.CommandEntry;
import com.newland.mtypex.InstructionField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.request.AbstractParam;
import com.newland.mtypex.status.AbstractSuccessStatus;

import lcd.Color2;
import lcd.Region;

@CommandEntry(commandCode = {-95, 8}, responseClass = RegionParam.RegionResult.class)
public class RegionParam extends AbstractParam {
    @InstructionField(codec = CoordinateType.class, index = 0, description = "", maxLen = 2, minLen = 2)
    private int x;
    @InstructionField(codec = CoordinateType.class, index = 1, description = "", maxLen = 2, minLen = 2)
    private int y;
    @InstructionField(codec = CoordinateType.class, index = 2, description = "", maxLen = 2, minLen = 2)
    private int width;
    @InstructionField(codec = CoordinateType.class, index = 3, description = "", maxLen = 2, minLen = 2)
    private int height;
    @InstructionField(codec = ColorType.class, index = 4, description = "", maxLen = 2, minLen = 2)
    private Color2 origin;

    public RegionParam(Region region) {
        this.x = region.getPoint().getX();
        this.y = region.getPoint().getY();
        this.width = region.getSize().getWidth();
        this.height = region.getSize().getHeight();
        this.origin = region.getColor();
    }

    @ResponseEntity
    public static class RegionResult extends AbstractSuccessStatus {

    }
}
