package com.newland.device.command2;

import codec.TwoByteIntegerSerializer;
import com.newland.mtypex.CommandMeta.CommandCode;
import com.newland.mtypex.CommandMeta.CommandField;
import com.newland.mtypex.CommandMeta.ResponseEntity;
import com.newland.mtypex.status.AbstractSuccessStatus;
import graphics.Point2;

/**
 * Command that moves the cursor. Each coordinate is sent as two bytes, so values must fit in that
 * width.
 */
@CommandCode(code = {-95, 4},responseType = CursorPosition.CursorPositionResult.class)
public class CursorPosition extends com.newland.mtypex.command.DeviceCommand {

    @CommandField(name = "X坐标",index = 0, maxLength = 2, minLength = 2,serializer = TwoByteIntegerSerializer.class)
    private int xCoord;

    @CommandField(name = "Y坐标",index = 1, maxLength = 2, minLength = 2,serializer = TwoByteIntegerSerializer.class)
    private int yCoord;


    public CursorPosition(Point2 p){
        this.xCoord = p.getX();
        this.yCoord = p.getY();
    }

    @ResponseEntity
    public static class CursorPositionResult extends AbstractSuccessStatus {

    }

}
