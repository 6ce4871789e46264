/*
 * A LinearLayout that keeps its measured width and sets its height to the width times aspectRatio,
 * or, when fixedHeightRatio is nonzero, to that fraction of the default display's height. It
 * remembers the last height it reported and asks for another layout pass only when that height
 * changes.
 */
package com.taltalio.ehealthcard.weight.rate;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.taltalio.ehealthcard.R;

public class RateLinearLayout extends LinearLayout {
    private float ratio = 1.0f;
    private float fixedHeightRatio =0f;
    private float aspectRatio = 1.0f;
    /**
     * Starts at -1 so the first measure always counts as a change.
     */
    private int lastMeasuredHeight = -1;

    public RateLinearLayout(Context context) {
        super(context);
    }
    public RateLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RateImageView);
        ratio = typedArray.getFloat(2,1.0f);
        fixedHeightRatio = typedArray.getFloat(0,0f);
        aspectRatio = typedArray.getFloat(1,1.0f);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredWidth = getMeasuredWidth();
        // A width of 400 with aspectRatio 0.5 gives 200; a display 1920 high with fixedHeightRatio
        // 0.25 gives 480 instead.
        float v = measuredWidth * aspectRatio;
        if (fixedHeightRatio!=0f){
            WindowManager wm = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
            int height = wm.getDefaultDisplay().getHeight();
            v = height*fixedHeightRatio;
        }
        setMeasuredDimension(measuredWidth,(int)(v));
        // The comparison happens after truncation, so fractional differences that round to the
        // same int trigger nothing.
        if ((int)(v) != lastMeasuredHeight) {
            lastMeasuredHeight = (int)(v);
            postInvalidate();
            // Reassigning the same params requests another layout pass, only when the height changed.
            setLayoutParams(getLayoutParams());
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }
}
