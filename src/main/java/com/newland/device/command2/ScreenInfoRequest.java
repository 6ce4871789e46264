package com.newland.device.command2;

import com.newland.mtype.module.common.lcd.ScreenType;
import com.newland.mtypex.Command;
import com.newland.mtypex.Field;
import com.newland.mtypex.Response;
import com.newland.mtypex.request.BaseRequest;
import com.newland.mtypex.status.AbstractSuccessStatus;

import codec.TwoByteIntegerSerializer;
import display.ScreenInfo;
import enums.EnumCodec;

/**
 * 获取屏幕信息<br>
 * 指令代码：0xa1,0x06
 */
@Command(code = { (byte)0xa1,0x06},result = ScreenInfoRequest.ScreenInfoResult.class)
public class ScreenInfoRequest extends BaseRequest {

    @Response
    public static class ScreenInfoResult extends AbstractSuccessStatus {

        @Field(index = 1, minLength = 2,maxLength = 2, serializer = TwoByteIntegerSerializer.class,description = "")
        private int height;

        @Field(index = 0, minLength = 2,maxLength = 2, serializer = TwoByteIntegerSerializer.class,description = "")
        private int width;

        @Field(index = 2, minLength = 1 ,maxLength = 1, serializer = ScreenTypeSerializer.class,description = "")
        private ScreenType screenType;

        public ScreenInfo toScreenInfo(){
            return new ScreenInfo(width, height, screenType);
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

    public static class ScreenTypeSerializer extends EnumCodec {
        public ScreenTypeSerializer() {
            super(ScreenType.class, new byte[][]{{00},{0x01}});
        }
    
    }

}
