/*
 * Callbacks an image editor uses to report bitmaps, colour, stroke width and text, confirm or
 * cancel, and to ask for a hit test.
 */
package editor;

import android.graphics.Bitmap;

public abstract interface EditorListener {
    public abstract void onBitmapReady(Bitmap bitmap);
    
    public abstract void onColorChanged(int color);
    
    public abstract void onConfirm();
    
    public abstract void onCancel();
    
    /**
     * The only method here that returns a value: the implementer answers whether the point lies
     * inside bounds.
     */
    public abstract boolean isInsideBounds(float x, float y);
    
    public abstract void onTextEntered(String text);
    
    public abstract void onBitmapSaved(Bitmap bitmap, String path);
    
    public abstract void onBitmapUpdated(Bitmap bitmap, boolean fromRedo);
    
    public abstract void onStrokeWidthChanged(int strokeWidth);
}
