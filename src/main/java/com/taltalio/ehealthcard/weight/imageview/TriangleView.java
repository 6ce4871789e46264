/*
 * Fills an upward-pointing triangle whose base is the view's bottom edge and whose apex is at the
 * top center. Its color comes from the same styleable index that ArcView reads, with a light
 * default.
 */
package com.taltalio.ehealthcard.weight.imageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.taltalio.ehealthcard.R;

public class TriangleView extends View {
    private Paint paint;
    private int triangleColor;
    private Context context;

    public TriangleView(Context context) {
        this(context,null);
    }

    public TriangleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }
    public TriangleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ArcView);
        // Reads the ArcView styleable, not one of its own. The same attribute at index 1 that
        // colors an ArcView also colors this view.
        triangleColor = typedArray.getColor(1,Color.parseColor("#f5f5f5"));
        this.context = context;
        paint = new Paint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setAntiAlias(true);//抗锯齿
        paint.setStyle(Paint.Style.FILL);//充满
        paint.setColor(triangleColor);//设置背景颜色
        int mHeight = getMeasuredHeight();
        int mwidth = getMeasuredWidth();
        Path path = new Path();//添加一个三角
        // Vertices are bottom-left, top-center and bottom-right. For example, a 100×40 view gives
        // (0,40), (50,0) and (100,40). The fill closes the base.
        path.moveTo(0,mHeight);
        path.lineTo(mwidth / 2,0);
        path.lineTo(mwidth,mHeight);
        canvas.drawPath(path, paint);
    }

}
