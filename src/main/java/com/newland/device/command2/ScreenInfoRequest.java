/*
 * Queries screen information. The request has no fields, and the reply decodes width and height as
 * two-byte integers plus a one-byte ScreenType; toScreenInfo combines the three into an LcdInfo.
 */
package com.newland.device.command2;

import com.newland.mtype.module.common.lcd.ScreenType;
import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

import codec.TwoByteIntegerSerializer;
import lcd2.LcdInfo;
import serializer.EnumCodec;

/**
 * 获取屏幕信息<br>
 * 指令代码：0xa1,0x06
 */
@Command(code = { (byte)0xa1,0x06},response = ScreenInfoRequest.ScreenInfoResult.class)
public class ScreenInfoRequest extends AbstractCommand {

    @ResponseEntity
    public static class ScreenInfoResult extends AbstractSuccessStatus {

        /**
         * Declared before width, but width carries index 0 and height index 1.
         */
        @CommandField(index = 1, minLen = 2,maxLen = 2, type = TwoByteIntegerSerializer.class,name = "")
        private int height;

        @CommandField(index = 0, minLen = 2,maxLen = 2, type = TwoByteIntegerSerializer.class,name = "")
        private int width;

        @CommandField(index = 2, minLen = 1 ,maxLen = 1, type = ScreenTypeSerializer.class,name = "")
        private ScreenType screenType;

        public LcdInfo toScreenInfo(){
            return new LcdInfo(width, height, screenType);
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public ScreenType getScreenType() {
            return screenType;
        }
    }

    // Maps ScreenType through EnumCodec with a two-entry table of single bytes, matching the
    // one-byte screenType field above.
    public static class ScreenTypeSerializer extends EnumCodec {
        public ScreenTypeSerializer() {
            super(ScreenType.class, new byte[][]{{00},{0x01}});
        }
    
    }

}
