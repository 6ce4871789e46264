/*
 * Maps integers in [rangeMin, rangeMax] linearly onto the view width, inset by the thumb radius at
 * each end, and back again. onDraw paints the full track, the selected span and a thumb at each
 * end of the span. onTouchEvent picks a thumb on ACTION_DOWN and moves only that thumb for the
 * rest of the gesture, keeping selectedMin <= selectedMax. setRange resets both thumbs and
 * notifies the listener.
 */
package com.taltalio.ehealthcard.weight.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal slider with two thumbs that pick a whole-number range inside the bounds given by
 * setRange; the listener hears each thumb's new value.
 */
public class MaterialRangeSlider extends View {

    public interface RangeSliderListener {
        void onMaxChanged(int max);

        void onMinChanged(int min);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int rangeMin = 0;
    private int rangeMax = 100;
    private int selectedMin = 0;
    private int selectedMax = 100;
    /**
     * Chosen on ACTION_DOWN and kept through the following moves, so a drag never switches thumbs
     * midway.
     */
    private boolean draggingMin;
    private RangeSliderListener listener;

    public MaterialRangeSlider(Context context) {
        super(context);
    }

    public MaterialRangeSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRangeSliderListener(RangeSliderListener listener) {
        this.listener = listener;
    }

    /** Sets the bounds and moves the thumbs to both ends. */
    public void setRange(int min, int max) {
        rangeMin = min;
        rangeMax = max;
        selectedMin = min;
        selectedMax = max;
        if (listener != null) {
            listener.onMinChanged(selectedMin);
            listener.onMaxChanged(selectedMax);
        }
        invalidate();
    }

    private float radius() {
        // A quarter of the view height, so a thumb's diameter is half the height.
        return getHeight() / 4f;
    }

    private float xOf(int value) {
        float left = radius(), width = getWidth() - 2 * radius();
        // An empty range (max == min) puts every value at the left end rather than dividing by
        // zero. With width 420 and height 40, radius is 10, the track runs 10..410, and value 25
        // of 0..100 lands at x = 110.
        return rangeMax == rangeMin ? left : left + width * (value - rangeMin) / (rangeMax - rangeMin);
    }

    private int valueAt(float x) {
        float left = radius(), width = getWidth() - 2 * radius();
        // Clamped to 0..1, so touches past either end snap to rangeMin or rangeMax. With the
        // numbers above, x = 210 gives ratio 0.5 and value 50.
        float ratio = width <= 0 ? 0 : Math.max(0, Math.min(1, (x - left) / width));
        return rangeMin + Math.round(ratio * (rangeMax - rangeMin));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        paint.setStrokeWidth(radius() / 2);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(xOf(rangeMin), cy, xOf(rangeMax), cy, paint);
        paint.setColor(0xFF1E88E5);
        canvas.drawLine(xOf(selectedMin), cy, xOf(selectedMax), cy, paint);
        canvas.drawCircle(xOf(selectedMin), cy, radius(), paint);
        canvas.drawCircle(xOf(selectedMax), cy, radius(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int value = valueAt(event.getX());
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The nearer thumb wins. On a tie the max thumb is taken unless the touch is left of
            // selectedMin, which decides the case where both thumbs sit on one value.
            draggingMin = Math.abs(value - selectedMin) < Math.abs(value - selectedMax)
                    || (value < selectedMin);
        }
        if (draggingMin) {
            // Clamping against the other thumb lets the thumbs meet but not cross. The listener
            // hears only real changes.
            int min = Math.min(value, selectedMax);
            if (min != selectedMin) {
                selectedMin = min;
                if (listener != null) listener.onMinChanged(min);
            }
        } else {
            int max = Math.max(value, selectedMin);
            if (max != selectedMax) {
                selectedMax = max;
                if (listener != null) listener.onMaxChanged(max);
            }
        }
        invalidate();
        // Returns true for every event so the view keeps receiving the rest of the gesture.
        return true;
    }
}
