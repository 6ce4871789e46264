/*
 * Names one fixed path per photo kind under getFilesDir(), so each new shot of a kind overwrites
 * the last and readers find it through the same getter.
 */
package image;

import android.content.Context;

import java.io.File;

/**
 * Fixed files in the app's private files dir where camera shots (OCR card photos, ID front/back,
 * face) are written and read back for recognition or upload.
 */
public class ImageFileUtils {

    private static File file(Context context, String name) {
        // Builds only a path and creates nothing on disk; "face.jpg" resolves to face.jpg inside
        // the private files dir.
        return new File(context.getFilesDir(), name);
    }

    /** The bank-card / liveness photo. */
    public static File getImageFile(Context context) {
        return file(context, "pic.jpg");
    }

    public static File getIdCardFile(Context context) {
        return file(context, "id_card.jpg");
    }

    public static File getFrontFile(Context context) {
        return file(context, "id_front.jpg");
    }

    public static File getBackFile(Context context) {
        return file(context, "id_back.jpg");
    }

    public static File getFaceFile(Context context) {
        return file(context, "face.jpg");
    }

    public static File getSaveFile(Context context) {
        return file(context, "save.jpg");
    }
}
