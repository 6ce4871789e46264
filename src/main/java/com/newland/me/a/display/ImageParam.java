package com.newland.me.a.display;

import android.graphics.Bitmap;

import codec.BitmapType;
import codec.CoordinateType;

import com.newland.mtypex.CommandEntry;
import com.newland.mtypex.InstructionField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.request.AbstractParam;
import com.newland.mtypex.status.AbstractSuccessStatus;

import lcd.Image;

@CommandEntry(commandCode = {-95, 7}, responseClass = ImageParam.ImageResult.class)
public class ImageParam extends AbstractParam {
    @InstructionField(codec = CoordinateType.class, index = 0, description = "", maxLen = 2, minLen = 2)
    private int width;
    @InstructionField(codec = CoordinateType.class, index = 1, description = "", maxLen = 2, minLen = 2)
    private int height;
    @InstructionField(codec = CoordinateType.class, index = 2, description = "", maxLen = 2, minLen = 2)
    private int chineseCharWidth;
    @InstructionField(codec = CoordinateType.class, index = 3, description = "", maxLen = 2, minLen = 2)
    private int chineseCharHeight;
    @InstructionField(codec = BitmapType.class, index = 4, description = "", maxLen = 1024)
    private Bitmap bitmap;

    public ImageParam(Image image) {
        this.width = image.getPoint().getX();
        this.height = image.getPoint().getY();
        this.chineseCharWidth = image.getWidth();
        this.chineseCharHeight = image.getHeight();
        this.bitmap = image.getBitmap();
    }

    @ResponseEntity
    public static class ImageResult extends AbstractSuccessStatus {
    }
}
