/*
 * Fills the view with a vertical gradient clipped to a very large circle, giving the shape a
 * gently curved bottom edge. onSizeChanged sets the circle's radius to three times the view width
 * and places its centre that radius above the bottom edge, so the circle's lowest point touches
 * the bottom. onDraw draws the circle into a separate layer, then paints the gradient over it with
 * SRC_IN, which keeps the gradient only where the circle was drawn. The colours come from XML
 * attributes or from setColors.
 */
package com.taltalio.ehealthcard.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.taltalio.ehealthcard.R;

public class PerfectArcView extends View {
    /**
     * The radius as a multiple of the view width; a larger factor gives a flatter curve.
     */
    private static final int RADIUS_FACTOR = 3;

    private int startColor;
    private int endColor;
    private Paint paint;
    private float radius;
    private int height;
    private int width;
    private Point center;
    private LinearGradient gradient;
    private RectF rect = new RectF();

    public PerfectArcView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
        initPaint();
    }

    private void initPaint() {
        // Forces software rendering for this view's saveLayer and Xfermode drawing.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        center = new Point();
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.PerfectArcView);
        // The styleable attribute at index 1 is the gradient's top colour, and the one at index 0
        // is its bottom colour.
        startColor = typedArray.getColor(1, Color.parseColor(""));
        endColor = typedArray.getColor(0, Color.parseColor(""));
        typedArray.recycle();
    }

    /**
     * Rebuilds the gradient from the current width and height, which stay 0 until the first size
     * change. onSizeChanged rebuilds it from the stored colours, so a call made before layout
     * still takes effect.
     */
    public void setColors(@ColorInt int start, @ColorInt int end) {
        startColor = start;
        endColor = end;
        gradient = new LinearGradient(width / 2, 0f, width / 2, height, startColor, endColor, Shader.TileMode.MIRROR);
        invalidate();
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onDraw(Canvas canvas) {
       {
            // The separate layer makes SRC_IN compose against only the circle drawn here, not
            // against whatever is already on the canvas.
            int saveCount = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), null, Canvas.ALL_SAVE_FLAG);
            canvas.drawCircle(center.x, center.y, radius, paint);

            // SRC_IN keeps the gradient rectangle only where the layer already has circle pixels.
            // The Xfermode is cleared before restoring so the paint doesn't carry it into the next
            // draw, but the shader stays set.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            paint.setShader(gradient);
            canvas.drawRect(rect, paint);
            paint.setXfermode(null);
            canvas.restoreToCount(saveCount);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        height = getHeight();
        width = getWidth();
        // For a 300 x 100 view, the radius is 900 and the centre is (150, -800), so the circle's
        // bottom sits at y = 100. At the side edges it reaches only about y = 87, which leaves
        // small bottom corners outside the shape.
        radius = RADIUS_FACTOR * width;

        rect.left = 0;
        rect.top = 0;
        rect.right = width;
        rect.bottom = height;

        center.x = width / 2;
        center.y = height - (int) radius;

        gradient = new LinearGradient(center.x, 0, center.x, height, startColor, endColor, Shader.TileMode.MIRROR);
    }
}
