/*
 * Sends a cursor position as two fixed two-byte integer fields, x at index 0 then y, both copied
 * from a Point2; the reply only reports success.
 */
package com.newland.device.command2;

import codec.TwoByteIntegerSerializer;
import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.status.AbstractSuccessStatus;
import lcd2.Point2;

@Command(code = {-95, 4},response = CursorPosition.CursorPositionResult.class)
public class CursorPosition extends com.newland.mtypex.command.AbstractCommand {

    @CommandField(name = "X坐标",index = 0, maxLen = 2, minLen = 2,type = TwoByteIntegerSerializer.class)
    private int xCoord;

    @CommandField(name = "Y坐标",index = 1, maxLen = 2, minLen = 2,type = TwoByteIntegerSerializer.class)
    private int yCoord;


    // Copies the coordinates at construction, so p must be non-null and later changes to p do not
    // reach the command.
    public CursorPosition(Point2 p){
        this.xCoord = p.getX();
        this.yCoord = p.getY();
    }

    @ResponseEntity
    public static class CursorPositionResult extends AbstractSuccessStatus {

    }

}
