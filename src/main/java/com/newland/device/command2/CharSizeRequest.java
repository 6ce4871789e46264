package com.newland.device.command2;

import com.newland.mtypex.Command;
import com.newland.mtypex.Field;
import com.newland.mtypex.Response;
import com.newland.mtypex.request.BaseRequest;
import com.newland.mtypex.status.AbstractSuccessStatus;

import codec.IntegerSerializer;
import display.CharSize;

/**
 * 获取字符、中文字符的宽高<br>
 * 指令代码：0xa1,0x0c
 */
@Command(code = { (byte)0xa1,0x0c},result = CharSizeRequest.CharSizeResult.class)
public class CharSizeRequest extends BaseRequest {

    @Response
    public static class CharSizeResult extends AbstractSuccessStatus {

        @Field(index = 3, minLength = 1,maxLength = 1, serializer = IntegerSerializer.class,description = "")
        private int charHeight;

        @Field(index = 2, minLength = 1,maxLength = 1, serializer = IntegerSerializer.class,description = "")
        private int charWidth;

        @Field(index = 1, minLength = 1,maxLength = 1, serializer = IntegerSerializer.class,description = "")
        private int chineseCharHeight;

        @Field(index = 0, minLength = 1,maxLength = 1, serializer = IntegerSerializer.class,description = "")
        private int chineseCharWidth;

        public CharSize toCharSize(){
            return new CharSize(chineseCharWidth,chineseCharHeight,charWidth,charHeight);
        }

        public int getChineseCharWidth() {
            return chineseCharWidth;
        }

        public int getChineseCharHeight() {
            return chineseCharHeight;
        }

        public int getCharWidth() {
            return charWidth;
        }

        public int getCharHeight() {
            return charHeight;
        }
    }

}
