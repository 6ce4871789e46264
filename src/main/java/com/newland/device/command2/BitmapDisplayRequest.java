package com.newland.device.command2;

import android.graphics.Bitmap;

import com.newland.mtypex.Command;
import com.newland.mtypex.Field;
import com.newland.mtypex.Response;
import com.newland.mtypex.request.BaseRequest;
import com.newland.mtypex.status.AbstractSuccessStatus;

import codec.BitmapSerializer;
import codec.TwoByteIntegerSerializer;
import display.BitmapData;

/**
 * 绘制图片<br>
 * 指令代码：0xa1,0x07
 *
 */
@Command(code = { (byte)0xa1,0x07},result = BitmapDisplayRequest.BitmapDisplayResult.class)
public class BitmapDisplayRequest extends BaseRequest {

    public BitmapDisplayRequest(BitmapData bitmapData){
        this.originX = bitmapData.getOrigin().getX();
        this.originY = bitmapData.getOrigin().getY();
        this.width = bitmapData.getWidth();
        this.height = bitmapData.getHeight();
        this.bitmap = bitmapData.getBitmap();
    }

    @Field(index = 0, minLength = 2,maxLength = 2, serializer = TwoByteIntegerSerializer.class,description = "")
    private int originX;

    @Field(index = 1, minLength = 2,maxLength = 2, serializer = TwoByteIntegerSerializer.class,description = "")
    private int originY;

    @Field(index = 2, minLength = 2,maxLength = 2, serializer = TwoByteIntegerSerializer.class,description = "")
    private int width;

    @Field(index = 3, minLength = 2,maxLength = 2, serializer = TwoByteIntegerSerializer.class,description = "")
    private int height;

    @Field(index = 4, maxLength = 1024, serializer = BitmapSerializer.class,description = "")
    private Bitmap bitmap;

    @Response
    public static class BitmapDisplayResult extends AbstractSuccessStatus {
    }

}
