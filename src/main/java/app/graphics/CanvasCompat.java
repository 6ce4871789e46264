package app.graphics;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

/**
 * @hide
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class CanvasCompat {

    private CanvasCompat() {
    }

    /**
     * Uses {@link android.graphics.Canvas#saveLayerAlpha(float, float, float, float, int)}
     * above API 21 and
     * {@link android.graphics.Canvas#saveLayerAlpha(float, float, float, float, int, int)}
     * with {@link Canvas#ALL_SAVE_FLAG} otherwise.
     */
    @SuppressWarnings("deprecation")
    public static int saveLayerAlphaCompat(@NonNull Canvas canvas, float left, float top, float right,
                                           float bottom, int alpha) {
        // Only API levels above LOLLIPOP use the flag-less overload. LOLLIPOP and earlier pass
        // ALL_SAVE_FLAG so the whole canvas state is saved with the layer.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            return canvas.saveLayerAlpha(left, top, right, bottom, alpha);
        } else {
            return canvas.saveLayerAlpha(left, top, right, bottom, alpha, Canvas.ALL_SAVE_FLAG);
        }
    }

    /**
     * Variant of
     * {@link #saveLayerAlphaCompat(android.graphics.Canvas, float, float, float, float, int)}
     * taking the bounds as a {@link RectF}.
     */
    @SuppressWarnings("deprecation")
    public static int saveLayerAlphaRectCompat(@NonNull Canvas canvas, @Nullable RectF bounds, int alpha) {
        // Same version split as the float variant. The returned save count goes to restoreToCount,
        // and null bounds are passed through unchanged.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            return canvas.saveLayerAlpha(bounds, alpha);
        } else {
            return canvas.saveLayerAlpha(bounds, alpha, Canvas.ALL_SAVE_FLAG);
        }
    }
}
