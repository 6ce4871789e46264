// Stand-in for PhotoView's attacher (not served): reports taps on the image view to the listener.
package com.github.chrisbanes.photoview;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class PhotoViewAttacher {

    private final ImageView imageView;
    private OnPhotoTapListener listener;
    private float lastX;
    private float lastY;

    @SuppressLint("ClickableViewAccessibility")
    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        imageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                lastX = event.getX();
                lastY = event.getY();
                return false;
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    float w = Math.max(1, v.getWidth());
                    float h = Math.max(1, v.getHeight());
                    // These fractions are of the view's size, while PhotoView measures them
                    // against the displayed drawable and sends taps outside the drawable to a
                    // separate listener.
                    listener.onPhotoTap(PhotoViewAttacher.this.imageView, lastX / w, lastY / h);
                }
            }
        });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        this.listener = listener;
    }

    /** Re-reads the drawable after it changed; the stand-in keeps no zoom state to reset. */
    public void update() {
        imageView.invalidate();
    }
}
