/*
 * Draws a text view whose text and left or right compound drawable are centred together
 * horizontally. Before normal drawing, onDraw measures text, drawable and drawable padding as one
 * block and shifts the canvas so that block sits in the middle.
 */
package com.taltalio.ehealthcard.weight.textview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class DrawableCenterTextView extends AppCompatTextView {

    public DrawableCenterTextView(Context context) {
        this(context, null);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        Drawable[] drawables = getCompoundDrawables();
        if (drawables != null) {
            Drawable drawableLeft = drawables[0];
            Drawable drawableRight = drawables[2];
            if (drawableLeft != null || drawableRight != null) {
                // Only one side is counted, and when both drawables exist the left one wins. For
                // example, text 100 px, padding 10 and drawable 20 give 130, so in a 300 px view
                // the canvas moves right by 85.
                float textWidth = getPaint().measureText(getText().toString());
                int drawablePadding = getCompoundDrawablePadding();
                float drawableWidth = 0;
                if (drawableLeft != null) {
                    drawableWidth = drawableLeft.getIntrinsicWidth();
                    textWidth = textWidth + drawablePadding + drawableWidth;
                } else {
                    drawableWidth = drawableRight.getIntrinsicWidth();
                    textWidth = textWidth + drawablePadding + drawableWidth;
                    // The right padding leaves exactly the block width for content, so the right
                    // drawable sits directly after the text instead of at the view edge.
                    setPadding(0, 0, (int) (getWidth() - textWidth), 0);
                }
                canvas.translate((getWidth() - textWidth) / 2, 0);
            }
        }
        super.onDraw(canvas);
    }
}
