/*
 * A view that lets the framework measure it normally and then scales only the height by
 * heightRatio. The ratio comes from index 0 of the RateImageView attribute set when the view is
 * built from XML; the other constructors keep the 1.0 default.
 */
package com.taltalio.ehealthcard.weight.rate;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.taltalio.ehealthcard.R;

public class HeightDeviceView extends View {
    private float heightRatio = 1.0f;
    public HeightDeviceView(Context context) {
        super(context);
    }

    public HeightDeviceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RateImageView);
        heightRatio = typedArray.getFloat(0,1.0f);
        typedArray.recycle();
    }

    public HeightDeviceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        float measuredHeight = getMeasuredHeight();
        // A measured height of 200 with a ratio of 0.5 reports 100; the width is unchanged.
        setMeasuredDimension(getMeasuredWidth(), (int) (measuredHeight*heightRatio));
    }
}
