/*
 * Shows each loaded bitmap in its target view, optionally reshaped first. ImageLoaderHelper only
 * creates it with the flag set and uses SimpleBitmapDisplayer otherwise.
 */
package app.image;

import android.graphics.Bitmap;

import com.taltalio.ehealthcard.utils.bitmap.BitmapUtils;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

/**
 * Image displayer that can pass each bitmap through BitmapUtils.toCircleBitmap before it reaches the
 * view.
 */
public class TransformingBitmapDisplayer implements BitmapDisplayer {

    private boolean applyTransform;

    public TransformingBitmapDisplayer(boolean flag) {
        applyTransform = flag;
    }

    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {

        // With the flag false the bitmap is shown unchanged.
        if (applyTransform) {
            // The reshaped bitmap replaces the loaded one for display.
            bitmap = BitmapUtils.toCircleBitmap(bitmap);
        }

        imageAware.setImageBitmap(bitmap);
    }
}
