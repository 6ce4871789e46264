/*
 * An ImageView whose height is its measured width times heightRatio, taken from index 1 of the
 * RateImageView attributes in the two-argument constructor and 1.0 otherwise.
 */
package com.taltalio.ehealthcard.weight.rate;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.taltalio.ehealthcard.R;

public class RateImageView extends ImageView {
    private float ratio = 1.0f;
    private float heightRatio = 1.0f;

    public RateImageView(Context context) {
        super(context);
    }

    public RateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RateImageView);
        ratio = typedArray.getFloat(2,1.0f);
        heightRatio = typedArray.getFloat(1,1.0f);
        // Recycled only after both values are read.
        typedArray.recycle();
    }

    public RateImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        float measuredWidth = getMeasuredWidth();
        // Replaces whatever height the image would want: a width of 300 with heightRatio 0.75
        // gives 225, truncated to an int.
        setMeasuredDimension((int)measuredWidth,(int)(measuredWidth*heightRatio));
    }
}
