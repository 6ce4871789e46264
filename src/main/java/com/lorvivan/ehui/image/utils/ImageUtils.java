/*
 * Finds or creates a named picture folder under the app's files directory and writes bitmaps into
 * it as PNG files.
 */
package com.lorvivan.ehui.image.utils;

import android.graphics.Bitmap;

import com.lorvivan.ehui.utils.AppUtils2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saving pictures into the app's own picture folders.
 */
public class ImageUtils {

    /** The folder name under the app's external (else internal) files dir, created if missing. */
    public static File getImageDir(String name) {
        File base = AppUtils2.getContext().getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is not available, so the internal
        // files dir is used.
        if (base == null) {
            base = AppUtils2.getContext().getFilesDir();
        }
        File dir = new File(base, name);
        // The result is ignored; it is false also when the folder already exists.
        dir.mkdirs();
        return dir;
    }

    /** Writes bitmap as PNG to dir/fileName and returns the file. */
    public static File saveBitmap(Bitmap bitmap, File dir, String fileName) throws IOException {
        File file = new File(dir, fileName);
        FileOutputStream out = new FileOutputStream(file);
        try {
            // PNG is lossless, so the quality of 100 is ignored; an existing file of the same name
            // is overwritten.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
        return file;
    }
}
