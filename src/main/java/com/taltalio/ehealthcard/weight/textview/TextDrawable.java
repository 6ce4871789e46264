/*
 * Text view that sizes its compound drawables from layout attributes and, unless centered is set,
 * moves them toward the first line or the left edge. Sizes are read once at construction.
 * onSizeChanged records the view size, sets the bounds of each present drawable and hands the
 * drawables back to setCompoundDrawables so the new bounds are used.
 */
package com.taltalio.ehealthcard.weight.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.taltalio.ehealthcard.R;

public class TextDrawable extends AppCompatTextView {
    private int leftWidth, topWidth, rightWidth, bottomWidth;
    private int leftHeight, topHeight, rightHeight, bottomHeight;

    /**
     * TextView居中还是行顶部居中（适用在文字多行时）
     */
    private boolean centered = false;
    /**
     * 是否自动适应计算图片大小
     */
    private boolean autoBounds = false;

    private int viewWidth, viewHeight;

    public TextDrawable(Context context) {
        this(context, null);
    }

    public TextDrawable(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextDrawable(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyle) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TextViewDrawable);
        // Each side's width and height come from a fixed index in the styleable array and default
        // to 0, which means the drawable's intrinsic size.
        leftWidth = a.getDimensionPixelSize(3, 0);
        topWidth = a.getDimensionPixelSize(7, 0);
        rightWidth = a.getDimensionPixelSize(5, 0);
        bottomWidth = a.getDimensionPixelSize(1, 0);

        leftHeight = a.getDimensionPixelSize(2, 0);
        topHeight = a.getDimensionPixelSize(6, 0);
        rightHeight = a.getDimensionPixelSize(4, 0);
        bottomHeight = a.getDimensionPixelSize(0, 0);
        centered = a.getBoolean(8, false);
        a.recycle();
    }

    private void setDrawableBounds(Drawable drawable, int position, int width, int height) {
        // Width and height fall back to their intrinsic values independently, so a single
        // dimension can be fixed on its own.
        if (width == 0) {
            width = drawable.getIntrinsicWidth();
        }
        if (height == 0) {
            height = drawable.getIntrinsicHeight();
        }
        int left, top, right, bottom;
        switch (position) {
            case 0: // left
            case 2: //right
                left = 0;
                right = left + width;
                if (centered) {
                    top = 0;
                } else {
                    // Moves a side drawable up from the vertical centre to the first line: with 3
                    // lines of 40 px the top is -60 + 20 = -40. With one line it is 0.
                    top = -getLineCount() * getLineHeight() / 2 + getLineHeight() / 2;
                }
                bottom = top + height;
                break;
            case 1: //top
                top = 0;
                if (centered) {
                    left = 0;
                } else {
                    // Moves a top drawable from the horizontal centre to the left edge: in a 300
                    // px view with a 40 px drawable, left is -150 + 20 = -130.
                    left = -viewWidth / 2 + width / 2;
                }
                bottom = top + height;
                right = left + width;
                break;
            // Position 3 (bottom) lands here, so its bounds become empty.
            default:
                left = top = right = bottom = 0;
                break;
        }

        drawable.setBounds(left, top, right, bottom);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.viewWidth = w;
        this.viewHeight = h;

        Drawable[] drawables = getCompoundDrawables();
        Drawable leftDRAWABLE = drawables[0];
        Drawable topDRAWABLE = drawables[1];
        Drawable rightDRAWABLE = drawables[2];
        Drawable bottomDRAWABLE = drawables[3];
        if (leftDRAWABLE != null) {
            setDrawableBounds(leftDRAWABLE, 0, this.leftWidth, this.leftHeight);
        }
        if (topDRAWABLE != null) {
            setDrawableBounds(topDRAWABLE, 1, this.topWidth, this.topHeight);
        }
        if (rightDRAWABLE != null) {
            setDrawableBounds(rightDRAWABLE, 2, this.rightWidth, this.rightHeight);
        }
        if (bottomDRAWABLE != null) {
            setDrawableBounds(bottomDRAWABLE, 3, this.bottomWidth, this.bottomHeight);
        }
        // Passing the drawables back makes the text view take the new bounds into its drawable
        // sizes and padding.
        this.setCompoundDrawables(leftDRAWABLE, topDRAWABLE,
                rightDRAWABLE, bottomDRAWABLE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

}
