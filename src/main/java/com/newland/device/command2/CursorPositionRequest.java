/*
 * Reads the cursor position. The request carries no fields, and the reply decodes two two-byte
 * coordinates, x at index 0 and y at index 1; toPoint wraps them in a Point2, and the getters
 * return them singly.
 */
package com.newland.device.command2;

import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

import codec.TwoByteIntegerSerializer;
import lcd2.Point2;

/**
 * 获取光标坐标<br>
 * 指令代码：0xa1,0x05
 */
@Command(code = { (byte)0xa1,0x05},response = CursorPositionRequest.CursorPositionResult.class)
public class CursorPositionRequest extends AbstractCommand {

    @ResponseEntity
    public static class CursorPositionResult extends AbstractSuccessStatus {

        /**
         * Fixed two-byte field; y below uses the same width.
         */
        @CommandField(index = 0, minLen = 2,maxLen = 2, type = TwoByteIntegerSerializer.class,name = "")
        private int x;

        @CommandField(index = 1, minLen = 2,maxLen = 2, type = TwoByteIntegerSerializer.class,name = "")
        private int y;

        public Point2 toPoint(){
            return new Point2(x,y);
        }

        public int getX() {
            return x;
        }

        public int getY() {
            return y;
        }
    }

}
