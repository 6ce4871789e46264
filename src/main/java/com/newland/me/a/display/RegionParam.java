/*
 * Builds a command that sends a rectangle and a colour taken from a PicRect. The request carries
 * x, y, width, height and a two-byte colour in index order. The reply has no fields.
 */
package com.newland.me.a.display;

import codec.ColorSerializer;
import codec.TwoByteIntegerSerializer;

import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

import lcd2.Color2;
import lcd2.PicRect;

@Command(code = {-95, 8}, response = RegionParam.RegionResult.class)
public class RegionParam extends AbstractCommand {
    @CommandField(type = TwoByteIntegerSerializer.class, index = 0, name = "", maxLen = 2, minLen = 2)
    private int x;
    @CommandField(type = TwoByteIntegerSerializer.class, index = 1, name = "", maxLen = 2, minLen = 2)
    private int y;
    @CommandField(type = TwoByteIntegerSerializer.class, index = 2, name = "", maxLen = 2, minLen = 2)
    private int width;
    @CommandField(type = TwoByteIntegerSerializer.class, index = 3, name = "", maxLen = 2, minLen = 2)
    private int height;
    @CommandField(type = ColorSerializer.class, index = 4, name = "", maxLen = 2, minLen = 2)
    private Color2 origin;

    // Copies position, size and colour once; region and its position must not be null.
    public RegionParam(PicRect region) {
        this.x = region.getPosition().getX();
        this.y = region.getPosition().getY();
        this.width = region.getWidth();
        this.height = region.getHeight();
        this.origin = region.getColor();
    }

    @ResponseEntity
    public static class RegionResult extends AbstractSuccessStatus {

    }
}
