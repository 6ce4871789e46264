package com.newland.device.command2;

import com.newland.mtype.module.common.lcd.FilledType;
import com.newland.mtypex.Command;
import com.newland.mtypex.Field;
import com.newland.mtypex.Response;
import com.newland.mtypex.request.BaseRequest;
import com.newland.mtypex.status.AbstractSuccessStatus;

import codec.ColorSerializer;
import codec.TwoByteIntegerSerializer;
import display.Color2;
import display.FillData;
import enums.EnumCodec;

/**
 * 区域填充<br>
 * 指令代码：0xa1,0x09
 */
@Command(code = { (byte)0xa1,0x09},result = FillDisplayRequest.FillDisplayResult.class)
public class FillDisplayRequest extends BaseRequest {

    public FillDisplayRequest(FillData fillData){
        this.originX = fillData.getOrigin().getX();
        this.originY = fillData.getOrigin().getY();
        this.width = fillData.getWidth();
        this.height = fillData.getHeight();
        this.fillType = fillData.getFilledType();
        this.rect = fillData.getColor();
    }

    @Field(index = 0, minLength = 2,maxLength = 2, serializer = TwoByteIntegerSerializer.class,description = "")
    private int originX;

    @Field(index = 1, minLength = 2,maxLength = 2, serializer = TwoByteIntegerSerializer.class,description = "")
    private int originY;

    @Field(index = 2, minLength = 2,maxLength = 2, serializer = TwoByteIntegerSerializer.class,description = "")
    private int width;

    @Field(index = 3, minLength = 2,maxLength = 2, serializer = TwoByteIntegerSerializer.class,description = "")
    private int height;

    @Field(index = 4, minLength = 1,maxLength = 1, serializer = FilledTypeSerializer.class,description = "")
    private FilledType fillType;

    @Field(index = 5, minLength = 2,maxLength = 2, serializer = ColorSerializer.class,description = "")
    private Color2 rect;

    @Response
    public static class FillDisplayResult extends AbstractSuccessStatus {
    }

    public static class FilledTypeSerializer extends EnumCodec {
        public FilledTypeSerializer() {
            super(FilledType.class, new byte[][] {});
        }
    }

}
