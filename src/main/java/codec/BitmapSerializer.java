/*
 * Turns Android Bitmaps into PNG bytes and back, decoding a slice of a byte array with
 * BitmapFactory.
 */
package codec;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

import serializer.ValueType;

public class BitmapSerializer implements ValueType {
    @Override
    public Object deserialize(byte[] data, int off, int len) throws Exception {
        return decodeBitmap(data, off, len);
    }

    @Override
    public byte[] serialize(Object obj) throws Exception {
        if (obj instanceof Bitmap) {
            return toPng((Bitmap) obj);
        }
        // Any other type, null included, yields null here instead of the IllegalArgumentException
        // the other serializers throw.
        return null;
    }

    private static byte[] toPng(Bitmap bitmap) {
        if (bitmap == null)
            return null;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // PNG is lossless, so Android ignores the quality value of 100.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        return bytes.toByteArray();
    }

    public static Bitmap decodeBitmap(byte[] data, int off, int len) {
        Bitmap bitmap = null;
        // A null array gives a null Bitmap without calling BitmapFactory, which itself returns
        // null for bytes it cannot decode.
        if (data != null) {
            bitmap = BitmapFactory.decodeByteArray(data, off, len);
        }
        return bitmap;
    }
}
