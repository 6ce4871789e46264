package com.newland.device.command2;

import com.newland.mtypex.Command;
import com.newland.mtypex.Field;
import com.newland.mtypex.Response;
import com.newland.mtypex.request.BaseRequest;
import com.newland.mtypex.status.AbstractSuccessStatus;

import codec.ColorSerializer;
import codec.TwoByteIntegerSerializer;
import display.Color2;
import display.RectData;

/**
 * 绘制矩形<br>
 * 指令代码：0xa1,0x08
 */
@Command(code = { (byte)0xa1,0x08},result = RectDisplayRequest.RectDisplayResult.class)
public class RectDisplayRequest extends BaseRequest {

    public RectDisplayRequest(RectData rectData){
        this.originX = rectData.getOrigin().getX();
        this.originY = rectData.getOrigin().getY();
        this.width = rectData.getSize().getWidth();
        this.height = rectData.getSize().getHeight();
        this.rect = rectData.getColor();
    }

    @Field(index = 0, minLength = 2,maxLength = 2, serializer = TwoByteIntegerSerializer.class,description = "")
    private int originX;

    @Field(index = 1, minLength = 2,maxLength = 2, serializer = TwoByteIntegerSerializer.class,description = "")
    private int originY;

    @Field(index = 2, minLength = 2,maxLength = 2, serializer = TwoByteIntegerSerializer.class,description = "")
    private int width;

    @Field(index = 3, minLength = 2,maxLength = 2, serializer = TwoByteIntegerSerializer.class,description = "")
    private int height;

    @Field(index = 4, minLength = 2,maxLength = 2, serializer = ColorSerializer.class,description = "")
    private Color2 rect;

    @Response
    public static class RectDisplayResult extends AbstractSuccessStatus {
    }

}
