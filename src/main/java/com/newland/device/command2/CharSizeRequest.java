/*
 * Queries character sizes: the request has no fields, and the reply decodes four one-byte values
 * that toCharSize packs into an LcdStatus.
 */
package com.newland.device.command2;

import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

import codec.IntegerSerializer;
import lcd2.LcdStatus;

/**
 * 获取字符、中文字符的宽高<br>
 * 指令代码：0xa1,0x0c
 */
@Command(code = { (byte)0xa1,0x0c},response = CharSizeRequest.CharSizeResult.class)
public class CharSizeRequest extends AbstractCommand {

    @ResponseEntity
    public static class CharSizeResult extends AbstractSuccessStatus {

        /**
         * Indexes run opposite to declaration order: chineseCharWidth has index 0,
         * chineseCharHeight 1, charWidth 2 and charHeight 3, each one byte.
         */
        @CommandField(index = 3, minLen = 1,maxLen = 1, type = IntegerSerializer.class,name = "")
        private int charHeight;

        @CommandField(index = 2, minLen = 1,maxLen = 1, type = IntegerSerializer.class,name = "")
        private int charWidth;

        @CommandField(index = 1, minLen = 1,maxLen = 1, type = IntegerSerializer.class,name = "")
        private int chineseCharHeight;

        @CommandField(index = 0, minLen = 1,maxLen = 1, type = IntegerSerializer.class,name = "")
        private int chineseCharWidth;

        /**
         * Passes the Chinese width and height first, then the plain character width and height,
         * which is the argument order LcdStatus takes here.
         */
        public LcdStatus toCharSize(){
            return new LcdStatus(chineseCharWidth,chineseCharHeight,charWidth,charHeight);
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
