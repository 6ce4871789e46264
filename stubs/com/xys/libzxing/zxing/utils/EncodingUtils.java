// Stand-in for the code-image encoder of the libzxing module (unpublished, not served), written on
// zxing core: QR codes (optionally with a logo in the middle) and CODE_128 bar codes as bitmaps.
package com.xys.libzxing.zxing.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

public class EncodingUtils {

    private static final int DEFAULT_QR_SIZE = 500;

    /** A size x size QR code of content with logo (may be null) in the middle; null for empty content. */
    public static Bitmap createQRCode(String content, int size, Bitmap logo) {
        if (content == null || content.length() == 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.MARGIN, 1);
        if (logo != null) {
            // the logo covers the middle: the highest error correction keeps the code readable
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        }
        Bitmap bitmap;
        try {
            bitmap = toBitmap(new MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints));
        } catch (WriterException e) {
            return null;
        }
        if (logo != null) {
            Canvas canvas = new Canvas(bitmap);
            int side = size / 5;
            int left = (size - side) / 2;
            canvas.drawBitmap(logo, null, new Rect(left, left, left + side, left + side), null);
        }
        return bitmap;
    }

    /** createQRCode at the default size. */
    public static Bitmap createQRCode(String content, Bitmap logo) {
        return createQRCode(content, DEFAULT_QR_SIZE, logo);
    }

    /** A width x height CODE_128 bar code; with displayCode the content is written below it. */
    public static Bitmap createBarCode(Context context, String content, int width, int height, boolean displayCode) {
        if (content == null || content.length() == 0) {
            return null;
        }
        Bitmap bars;
        try {
            bars = toBitmap(new MultiFormatWriter().encode(content, BarcodeFormat.CODE_128, width, height, null));
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
        if (!displayCode) {
            return bars;
        }
        int textSize = Math.max(12, height / 5);
        Bitmap out = Bitmap.createBitmap(width, height + textSize * 2, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bars, 0, 0, null);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(content, width / 2f, height + textSize * 1.5f, paint);
        return out;
    }

    private static Bitmap toBitmap(BitMatrix matrix) {
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }
}
