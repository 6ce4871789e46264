/*
 * Builds the draw-bitmap command from a PicBitmap. The constructor copies the origin, the size and
 * the image into fields tagged with CommandField indexes 0 to 4, and the reply type adds nothing
 * beyond the inherited success status.
 */
package com.newland.device.command2;

import android.graphics.Bitmap;

import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

import codec.BitmapSerializer;
import codec.TwoByteIntegerSerializer;
import lcd2.PicBitmap;

/**
 * 绘制图片<br>
 * 指令代码：0xa1,0x07
 *
 */
@Command(code = { (byte)0xa1,0x07},response = BitmapDisplayRequest.BitmapDisplayResult.class)
public class BitmapDisplayRequest extends AbstractCommand {

    // The origin comes from getPosition(), while width and height come from the PicBitmap's own
    // getX() and getY(). A null argument or a null position throws NullPointerException.
    public BitmapDisplayRequest(PicBitmap bitmapData){
        this.originX = bitmapData.getPosition().getX();
        this.originY = bitmapData.getPosition().getY();
        this.width = bitmapData.getX();
        this.height = bitmapData.getY();
        this.bitmap = bitmapData.getBitmap();
    }

    // Fixed two-byte integer, since minLen and maxLen are both 2; the next three int fields use
    // the same layout.
    @CommandField(index = 0, minLen = 2,maxLen = 2, type = TwoByteIntegerSerializer.class,name = "")
    private int originX;

    @CommandField(index = 1, minLen = 2,maxLen = 2, type = TwoByteIntegerSerializer.class,name = "")
    private int originY;

    @CommandField(index = 2, minLen = 2,maxLen = 2, type = TwoByteIntegerSerializer.class,name = "")
    private int width;

    @CommandField(index = 3, minLen = 2,maxLen = 2, type = TwoByteIntegerSerializer.class,name = "")
    private int height;

    // The image goes through BitmapSerializer with a maxLen of 1024.
    @CommandField(index = 4, maxLen = 1024, type = BitmapSerializer.class,name = "")
    private Bitmap bitmap;

    @ResponseEntity
    public static class BitmapDisplayResult extends AbstractSuccessStatus {
    }

}
