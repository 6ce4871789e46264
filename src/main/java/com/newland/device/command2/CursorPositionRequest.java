package com.newland.device.command2;

import com.newland.mtypex.Command;
import com.newland.mtypex.Field;
import com.newland.mtypex.Response;
import com.newland.mtypex.request.BaseRequest;
import com.newland.mtypex.status.AbstractSuccessStatus;

import codec.TwoByteIntegerSerializer;
import display.Point2;

/**
 * 获取光标坐标<br>
 * 指令代码：0xa1,0x05
 */
@Command(code = { (byte)0xa1,0x05},result = CursorPositionRequest.CursorPositionResult.class)
public class CursorPositionRequest extends BaseRequest {

    @Response
    public static class CursorPositionResult extends AbstractSuccessStatus {

        @Field(index = 0, minLength = 2,maxLength = 2, serializer = TwoByteIntegerSerializer.class,description = "")
        private int x;

        @Field(index = 1, minLength = 2,maxLength = 2, serializer = TwoByteIntegerSerializer.class,description = "")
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
