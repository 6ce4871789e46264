/*
 * Draws a light grey full ring, then a blue arc from twelve o'clock sweeping progress / max of 360
 * degrees, then optionally the integer percentage. Stroke width and text size scale with the
 * view's size. Every setter invalidates, so the view redraws after each change.
 */
package com.taltalio.ehealthcard.weight.dialog.helper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise with the progress, with the percentage in the middle.
 */
public class DonutProgress extends View {

    /** Style: the ring is drawn as a stroke (0) or the done part as a filled pie (1). */
    public static final int STYLE_STROKE = 0;
    public static final int STYLE_FILL = 1;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int max = 100;
    private int progress;
    private int style = STYLE_STROKE;
    private int progressValueVisibility = View.VISIBLE;

    public DonutProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMax(int max) {
        // A zero or negative max falls back to 100, which keeps onDraw from dividing by zero.
        this.max = max > 0 ? max : 100;
        invalidate();
    }

    public void setProgress(int progress) {
        // Clamped against the max at the time of this call, so setMax should come before
        // setProgress.
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    public void setStyle(int style) {
        this.style = style;
        invalidate();
    }

    /** View.VISIBLE shows the percentage text, anything else hides it. */
    public void setProgressValueVisibility(int visibility) {
        this.progressValueVisibility = visibility;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a tenth of the shorter side, and the arc box is inset by one full stroke.
        // A 200×200 view gives stroke 20 and a box from 20 to 180.
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        bounds.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(bounds, 0, 360, false, paint);
        paint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
        boolean fill = style == STYLE_FILL;
        paint.setStyle(fill ? Paint.Style.FILL : Paint.Style.STROKE);
        // With STYLE_FILL, useCenter true turns the arc into a filled pie wedge. Progress 30 of
        // 120 sweeps 90 degrees clockwise from -90, i.e. from the top.
        canvas.drawArc(bounds, -90, 360f * progress / max, fill, paint);
        if (progressValueVisibility == View.VISIBLE) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.DKGRAY);
            paint.setTextSize(getHeight() / 5f);
            paint.setTextAlign(Paint.Align.CENTER);
            // Integer percentage rounded down: 30 of 120 shows "25%" and 1 of 3 shows "33%". The
            // baseline is lowered by a third of the text size to centre the text roughly.
            canvas.drawText(progress * 100 / max + "%", getWidth() / 2f, getHeight() / 2f + paint.getTextSize() / 3, paint);
        }
    }
}
