/*
 * Fills a downward-bulging curved shape across the view's width, in a color read from the ArcView
 * styleable attributes. onDraw builds a quadratic curve from the top-left corner to the top-right
 * corner with its control point below the view. Filling that open path closes it along the top
 * edge.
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

public class ArcView extends View {
    private Paint paint;
    private int arcColor;//曲线颜色
    private Context context;

    public ArcView(Context context) {
        this(context,null);
    }

    public ArcView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }
    public ArcView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ArcView);
        // Reads index 1 of the ArcView styleable and falls back to a fixed default color when the
        // attribute is absent.
        arcColor = typedArray.getColor(1,Color.parseColor("#303F9F"));
        this.context = context;
        paint = new Paint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setAntiAlias(true);//抗锯齿
        paint.setStyle(Paint.Style.FILL);//充满
        paint.setColor(arcColor);//设置背景颜色
        int mHeight = getMeasuredHeight();
        int mwidth = getMeasuredWidth();
        Path path = new Path();
        path.moveTo(0,0);
        // 设置二阶贝塞尔曲线的控制点坐标和终点坐标
        path.quadTo(mwidth / 2, 2 * mHeight, mwidth, 0);
        // With FILL style the open path is closed by the straight top edge from (width, 0) back to
        // (0, 0).
        canvas.drawPath(path, paint);
    }
}
