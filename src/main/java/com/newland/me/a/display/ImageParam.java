/*
 * Builds a command that sends a bitmap to the device together with four two-byte integers taken
 * from a PicBitmap. The reply has no fields beyond the success status.
 */
package com.newland.me.a.display;

import android.graphics.Bitmap;

import codec.BitmapSerializer;
import codec.TwoByteIntegerSerializer;

import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

import lcd2.PicBitmap;

@Command(code = {-95, 7}, response = ImageParam.ImageResult.class)
public class ImageParam extends AbstractCommand {
    @CommandField(type = TwoByteIntegerSerializer.class, index = 0, name = "", maxLen = 2, minLen = 2)
    private int width;
    @CommandField(type = TwoByteIntegerSerializer.class, index = 1, name = "", maxLen = 2, minLen = 2)
    private int height;
    @CommandField(type = TwoByteIntegerSerializer.class, index = 2, name = "", maxLen = 2, minLen = 2)
    private int chineseCharWidth;
    @CommandField(type = TwoByteIntegerSerializer.class, index = 3, name = "", maxLen = 2, minLen = 2)
    private int chineseCharHeight;
    // No minimum length is set, so only the 1024 limit bounds what BitmapSerializer writes.
    @CommandField(type = BitmapSerializer.class, index = 4, name = "", maxLen = 1024)
    private Bitmap bitmap;

    // The width and height fields take the position's X and Y, and the two chineseChar fields take
    // the image's own getX and getY. All values are copied when the command is built.
    public ImageParam(PicBitmap image) {
        this.width = image.getPosition().getX();
        this.height = image.getPosition().getY();
        this.chineseCharWidth = image.getX();
        this.chineseCharHeight = image.getY();
        this.bitmap = image.getBitmap();
    }

    @ResponseEntity
    public static class ImageResult extends AbstractSuccessStatus {
    }
}
